package handlers

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.cyriro.android.R

/**
 * The back button on the screens after a quiz; [kind] tells them apart. Mock-exam scoring (0) and
 * the post-quiz animation (2) move on by themselves or by their button, and keep Back from leaving.
 * Level-up scoring (1) has only its Next quiz button: Back leaves the quiz flow from [target].
 */
class BackPressCallback(enabled: Boolean, val kind: Int, val target: Fragment? = null) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        if (kind == 1) {
            NavHostFragment.findNavController(target!!).popBackStack(R.id.navigation_quiz, true)
        }
    }
}
