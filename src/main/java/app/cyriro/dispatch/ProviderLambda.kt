package app.cyriro.dispatch

import androidx.lifecycle.ViewModelStoreOwner
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment

// Shared provider lambda: caseIndex selects which body runs on the captured value. The cases that
// served library internals are left out of it (ProviderLambda.kt.left-out).
class ProviderLambda(val caseIndex: Int, val captured: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Runs the nested provider and requires its result to be a ViewModelStoreOwner, so any
            // other result throws ClassCastException here.
            4 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            8 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            11 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            15 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            23 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            24 -> { return captured as PostQuizAnimationFragment }
            25 -> { val p = captured as ProviderLambda; return p.invoke() as ViewModelStoreOwner }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
