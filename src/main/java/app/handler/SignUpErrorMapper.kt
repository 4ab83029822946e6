package app.handler

import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.functions.Function

/** A failed sign-up becomes an error on the e-mail field. */
class SignUpErrorMapper(private val context: ExamContext) : Function<Throwable, Any> {
    override fun apply(error: Throwable): Any {
        val text = context.resources.getString(R.string.create_account_error)
        return FieldError(FieldType.EMAIL, AccessibleText(text, text))
    }
}
