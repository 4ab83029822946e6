/*
 * Each navigation target is a plain value: an object where nothing needs carrying, a data class
 * where the target needs params, a message or the onboarding flag.
 */
package app.chooseplan.model

import app.ui2.BillingResponse
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams

// Where ChoosePlanViewModel2.mapInput sends the screen.

data class VerificationFailed(val params: VerificationFailedParams)

object RetryQuiz

object ContinueQuiz

data class MessageResult(val message: BillingResponse)

data class PurchaseScreen(val isOnboarding: Boolean)

object Close

object NoNavigation
