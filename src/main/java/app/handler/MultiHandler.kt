package app.handler

import app.ui2.ExamPurchaseResolver
import app.ui2.ExamSelection
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Resolves an exam selection to loaded content or the next step ([kind] 1, the only one). */
class MultiHandler(val kind: Int, private val resolver: ExamPurchaseResolver) :
    Function<ExamSelection, SingleSource<out Any>> {
    override fun apply(selection: ExamSelection): SingleSource<out Any> = resolver.resolve(selection)
}
