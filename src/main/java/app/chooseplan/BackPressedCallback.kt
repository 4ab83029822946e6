package app.chooseplan

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import bindings.QuizScreenBinding
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.quizresults.QuizResultsFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment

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
     * The public constructor keeps the callback enabled; only the constructor that takes NavController
     * starts it disabled, with type 11.
     */
    constructor(type: Int, target: Any) : this(type, target, true)
    constructor(target: NavController) : this(11, target, false)

    /**
     * target is cast to the class that type expects; a mismatched pair throws ClassCastException
     * at back-press time.
     */
    override fun handleOnBackPressed() {
        when (type) {
            0 -> (target as ChoosePlanFragment).backPressHolder.onNext(Unit)
            3 -> (target as QuizResultsFragment).sharedHelper.onNext(Unit)
            2 -> (target as TakeQuizFragment).let { fragment ->
                // A shown zoomed image is closed first instead of leaving the screen.
                val binding = fragment.binding!!
                val view = (binding as QuizScreenBinding).overlayLayout
                if (view.visibility == View.VISIBLE) {
                    fragment.fadeOutOverlay()
                } else {
                    fragment.backPressHolder.onNext(Unit)
                }
            }
            4 -> (target as AccountDetailsFragment).sharedHelper.onNext(Unit)
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val onBackPressed = target as (OnBackPressedCallback) -> Unit
                // Type 7 passes this callback itself to the function, so the handler receives the
                // callback it was called from.
                onBackPressed.invoke(this)
            }
            8 -> (target as StudyRemindersFragment).disposables.onNext(Unit)
            9 -> (target as UpdatePasswordFragment).backPressHolder.onNext(Unit)
            10 -> (target as LoginFragment).backPressHolder.onNext(Unit)
            else -> (target as NavController).let { navController ->
                if (navController.currentBackStackEntry != null) {
                    // Reached only when the back stack is non-empty; destination!! still throws
                    // if currentDestination returns null.
                    val destination = navController.currentDestination
                    navController.popBackStack(destination!!.id, true)
                }
            }
        }
    }
}
