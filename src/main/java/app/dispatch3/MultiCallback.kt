package app.dispatch3

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.response.FetchQotdResponse
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate

/**
 * Merged callback; [kind] selects the body. Kind 21 takes the fetched questions of the day from
 * the day [argument] on, latest first.
 */
class MultiCallback(val kind: Int, val argument: Any?) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val today = argument as LocalDate
        return (t as FetchQotdResponse).result
            .filter { question -> question.date?.toLocalDate()?.isBefore(today) != true }
            .sortedByDescending<Question, java.time.LocalDateTime> { it.date }
    }
}
