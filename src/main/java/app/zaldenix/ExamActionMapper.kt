/*
 * Supplies RxJava Function adapters that wrap a raw value into an exam action or selection state.
 * The input is cast without a check, so a value of the wrong type throws ClassCastException.
 */
package app.zaldenix

import app.ui2.ExamSelectionBase
import io.reactivex.rxjava3.functions.Function

fun interface ExamActionMapper : Function<Any, Any> {
    companion object {
        @JvmStatic
        val examSelectedMapper = ExamActionMapper {
            ExamVersionSelected(it as ExamSelectionBase)
        }

        @JvmStatic
        val examSelectionMapper = ExamActionMapper {
            ExamSelected(it as ExamVersionSelectionState)
        }

        @JvmStatic
        val subscriptionsMapper = ExamActionMapper {
            SetSubscriptions(it as List<Any>)
        }
    }
}
