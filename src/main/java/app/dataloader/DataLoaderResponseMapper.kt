package app.dataloader

import app.ui2.ExamSelectionBase
import app.ui2.ExamSelectionExam
import io.reactivex.rxjava3.functions.Function

/** The exam switched to (ExamPurchaseResolver's switchExam result) is loaded: the exam step, purchased or not. */
class DataLoaderResponseMapper(private val isPurchased: Boolean) : Function<Any, ExamSelectionBase> {
    override fun apply(result: Any): ExamSelectionBase = ExamSelectionExam(isPurchased)
}
