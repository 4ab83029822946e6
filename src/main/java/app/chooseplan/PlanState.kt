package app.chooseplan

import app.chooseplan.model.PlanAction
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.chooseplan.common.ChoosePlanParams

/** What ChoosePlanViewModel2 derives its navigation and view state from. */
data class PlanState(
    val params: ChoosePlanParams,
    val appBundle: AppBundle?,
    val examMetadata: ExamMetadata?,
    val products: List<ProductDetails>?,
    val selectedPlan: PlanOption?,
    val quizRetryAction: QuizRetryAction,
    val planAction: PlanAction,
    val purchase: Purchase?,
    val comparisonTableIsVisible: Boolean,
    val subscription: Subscription?
)
