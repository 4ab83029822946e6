package app.handlers

import androidx.fragment.app.DialogFragment
import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.ChoosePlanViewModel2
import app.chooseplan.model.Close
import app.chooseplan.model.ContinueQuiz
import app.chooseplan.model.MessageResult
import app.chooseplan.model.RetryQuiz
import app.chooseplan.model.VerificationFailed
import app.ui2.BillingResponse
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Merged subscribers; [kind] picks the body (written with the choose-plan kind 4): where the
 * choose-plan view model sends the screen, on the presenter [first]. A store status and a purchase
 * the backend did not verify are told in a dialog; leaving for the quiz or closing dismisses the
 * sheet.
 */
class SubscriberHandlers(val kind: Int, val first: Any, val second: Any) : Consumer<Any> {

    override fun accept(navigation: Any) {
        val presenter = first as ChoosePlanPresenter
        val viewModel = second as ChoosePlanViewModel2
        val resources = viewModel.labels.resources
        val okButton = arrayOf(
            SimpleDialogFragment.ButtonConfig(R.id.choose_plan_dialog_ok, android.R.string.ok, R.style.TakeQuizDialogButton, R.color.teal_500)
        )
        when (navigation) {
            is VerificationFailed ->
                presenter.simpleDialogUtil.showDialog(null, resources.getString(R.string.choose_plan_verification_failed), okButton, true)
            is MessageResult -> {
                val message = when (navigation.message) {
                    BillingResponse.PAYMENT_NOT_ALLOWED -> R.string.choose_plan_payment_not_allowed
                    BillingResponse.STORE_UNAVAILABLE -> R.string.choose_plan_store_unavailable
                    BillingResponse.SUBSCRIPTION_UNAVAILABLE -> R.string.choose_plan_subscription_unavailable
                    BillingResponse.PURCHASE_FAILED -> R.string.choose_plan_purchase_failed
                    BillingResponse.ACTIVE_SUBSCRIPTION_FOUND -> R.string.choose_plan_active_subscription_found
                }
                presenter.simpleDialogUtil.showDialog(null, resources.getString(message), okButton, true)
            }
            RetryQuiz, ContinueQuiz, Close -> (presenter.view as DialogFragment).dismiss()
            else -> Unit
        }
    }
}
