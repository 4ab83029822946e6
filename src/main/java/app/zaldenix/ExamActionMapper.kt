package app.zaldenix

import app.ui2.ExamSelectionBase
import rc.g_2

/**
 * Every mapper casts its input unchecked, so input of another type throws ClassCastException.
 */
fun interface ExamActionMapper : g_2<Any, Any> {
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
