package app.chooseplan

import app.chooseplansheet.PurchaseEvent
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata

// The inputs ActionMapper makes of the screen's streams; each changes one part of PlanState.

/** The app's bundle of exams. */
data class QuestionRow(val bundle: AppBundle) : ChoosePlanEvent()

/** The selected exam's metadata. */
data class InputRow(val metadata: ExamMetadata) : ChoosePlanEvent()

/** The store's product details. */
data class ListRow(val list: List<*>) : ChoosePlanEvent()

/** The active purchase the store already holds, if any. */
data class ButtonHolder(val purchase: Purchase?) : ChoosePlanEvent()

/** The plan the user picked. */
data class QuestionHolder(val planOption: PlanOption) : ChoosePlanEvent()

/** What becomes of the quiz that led here. */
data class PlainHolder(val selection: QuizRetryAction) : ChoosePlanEvent()

/** A step of the purchase. */
data class PurchaseEventHolder(val event: PurchaseEvent) : ChoosePlanEvent()
