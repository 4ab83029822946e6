package app.login

import app.ui2.ExamDataLoader
import app.ui2.ExamPurchaseResolver
import io.reactivex.rxjava3.functions.Function

/** Kind 0: resolves the user's first exam: their purchases first, then the bundle's exams. */
class LoginCache(private val resolver: ExamPurchaseResolver, private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = resolver.resolve(ExamDataLoader)
}
