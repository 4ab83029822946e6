/*
 * Maps items from the plan screen's streams to row, holder and signal objects, with the mapping
 * fixed by the index each instance is built with. apply casts its input to the type its mapping
 * expects, so an item of any other type fails with ClassCastException rather than passing through.
 * The constant mappings and the plain signal mappings ignore the input.
 */
package app.chooseplan

import app.billing.PurchaseChecks
import app.chooseplansheet.FreeTrialStarted
import app.chooseplansheet.PurchaseEvent
import app.chooseplansheet.PurchaseFinished
import app.chooseplansheet.PurchaseResult
import app.chooseplansheet.PurchaseStarted
import app.ui2.BillingResponse
import com.android.billingclient.api.Purchase
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.functions.Function

/** Maps stream items of the plan screen to their results; [index] selects the mapping. */
class ActionMapper(val index: Int) : Function<Any, Any> {
    /**
     * One shared instance for each index from 0 to 14. Streams refer to a mapping only through
     * these fields, so renumbering a case changes every stream that uses that field.
     */
    companion object {
        @JvmField val emptyFirst = ActionMapper(0)
        @JvmField val emptySecond = ActionMapper(1)
        @JvmField val defaultSignal = ActionMapper(2)
        @JvmField val createRowFromBilling = ActionMapper(3)
        @JvmField val analyticsSignal = ActionMapper(4)
        @JvmField val purchaseSignal = ActionMapper(5)
        @JvmField val onboardingSignal = ActionMapper(6)
        @JvmField val bundleRow = ActionMapper(7)
        @JvmField val metadataRow = ActionMapper(8)
        @JvmField val priceRowList = ActionMapper(9)
        @JvmField val purchaseRow = ActionMapper(10)
        @JvmField val navigationSignal = ActionMapper(11)
        @JvmField val resultRow = ActionMapper(12)
        @JvmField val emptySignalAlt = ActionMapper(13)
        @JvmField val emptySignalLast = ActionMapper(14)
    }

    /**
     * Indices 0 and 13 both give CONTINUE (the close action); 1, 14 and any unknown index give
     * RETRY (the retry action).
     * Mappings that ignore t accept any input.
     */
    override fun apply(t: Any): Any = when (index) {
        0 -> QuizRetryAction.CONTINUE
        1 -> QuizRetryAction.RETRY
        2 -> PurchaseStarted
        3 -> {
            val response = t as BillingResponse
            PurchaseResult(response)
        }
        4 -> PurchaseFinished
        5 -> FreeTrialStarted
        6 -> {
            val event = t as PurchaseEvent
            PurchaseEventHolder(event)
        }
        7 -> {
            val bundle = t as AppBundle
            QuestionRow(bundle)
        }
        8 -> {
            val metadata = t as ExamMetadata
            InputRow(metadata)
        }
        9 -> {
            // Casting to List<*> accepts a list with any elements; ListRow receives them
            // unchecked.
            val list = t as List<*>
            ListRow(list)
        }
        10 -> {
            // The element type is not checked by this cast, so a non-Purchase element fails only
            // when the lambda receives it.
            @Suppress("UNCHECKED_CAST")
            val listOfPurchases = t as List<Purchase>
            // Holds the first purchase that PurchaseChecks.isActive accepts, or null when the list
            // is empty or none is active.
            ButtonHolder(listOfPurchases.firstOrNull { PurchaseChecks.isActive(it) })
        }
        11 -> {
            val planOption = t as PlanOption
            QuestionHolder(planOption)
        }
        12 -> {
            val selection = t as QuizRetryAction
            PlainHolder(selection)
        }
        13 -> QuizRetryAction.CONTINUE
        14 -> QuizRetryAction.RETRY
        else -> QuizRetryAction.RETRY
    }
}
