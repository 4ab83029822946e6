package app.qotd

import android.content.Context
import app.datastore.Datastore
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.Question
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** Today's question of the day, from the questions of the day the datastore holds. */
class QotdSource(context: Context, val datastore: Datastore, val clock: DateTimeKt) {
    /** The question dated today, or none; again whenever the held questions change. */
    val changes: Observable<Optional<Question>> = datastore.qotdFlow
        .map { questions -> Optional.ofNullable(questions.firstOrNull { it.date?.toLocalDate() == clock.today() }) }
        .distinctUntilChanged()
}
