package app.chooseplan

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.quizbinding.QuizScreenBinding
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.settings.examsettings.ExamSettingsFragment
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.takequiz.TakeQuizFragment

/**
 * Back-press callback shared by several screens; [type] selects how a back press is passed on
 * to [target].
 */
class BackPressedCallback private constructor(
    val type: Int,
    val target: Any,
    isEnabled: Boolean
) : OnBackPressedCallback(isEnabled) {
    /**
     * The public constructor keeps the callback enabled; only the constructor that takes w3.C_2
     * starts it disabled, with type 11.
     */
    constructor(type: Int, target: Any) : this(type, target, true)
    constructor(target: w3.C_2) : this(11, target, false)

    /**
     * target is cast to the class that type expects; a mismatched pair throws ClassCastException
     * at back-press time.
     */
    override fun handleOnBackPressed() {
        when (type) {
            0 -> (target as ChoosePlanFragment).backPressHolder.i(Unit)
            1 -> (target as OnboardingChoosePlanFragment).sharedHelper.i(Unit)
            2 -> (target as TakeQuizFragment).let { fragment ->
                // A shown zoomed image is closed first instead of leaving the screen.
                val binding = fragment.binding!!
                val view = (binding as QuizScreenBinding).takeQuizZoomableImageContainer
                if (view.visibility == View.VISIBLE) {
                    fragment.fadeOutOverlay()
                } else {
                    fragment.stateK.i(Unit)
                }
            }
            3 -> (target as QuizResultsFragment).sharedHelper.i(Unit)
            4 -> (target as AccountDetailsFragment).sharedHelper.i(Unit)
            5 -> (target as AppPreferencesFragment).sharedHelper.i(Unit)
            6 -> (target as ExamSettingsFragment).sharedHelper.i(Unit)
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val onBackPressed = target as (OnBackPressedCallback) -> Unit
                // Type 7 passes this callback itself to the function, so the handler receives the
                // callback it was called from.
                onBackPressed.invoke(this)
            }
            8 -> (target as StudyRemindersFragment).sharedHelper.i(Unit)
            9 -> (target as UpdatePasswordFragment).backPressHolder.i(Unit)
            10 -> (target as LoginFragment).backPressHolder.i(Unit)
            else -> (target as w3.C_2).let { navController ->
                if (!navController.g.isEmpty()) {
                    // Reached only when navController.g is non-empty; destination!! still throws
                    // if g() returns null.
                    val destination = navController.g()
                    navController.r(destination!!.I, true)
                }
            }
        }
    }
}
