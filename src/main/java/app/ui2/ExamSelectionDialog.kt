package app.ui2

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.cyriro.android.R
import com.cyriro.android.api.UtmParams

/** The sheet helper of the results and profile screens (FragmentFactory's QuizResultsRepository), over the activity's fragment manager. */
class ExamSelectionDialog(
    private val fragmentManager: FragmentManager,
) {
    /** Opens the referrals screen, its shared link tagged with [params] (the results' referral card, DispatchWrapper kind 23). */
    fun launch(params: UtmParams) {
        NavHostFragment.findNavController(fragmentManager.findFragmentById(R.id.fragment)!!)
            .navigate(R.id.referralsFragment, bundleOf("UtmParams" to params))
    }
}
