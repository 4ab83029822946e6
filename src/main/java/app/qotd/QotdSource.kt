package app.qotd

import app.datastore.Datastore
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.Question
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** Today's question of the day of the selected exam, from the Datastore's questions of the day. */
class QotdSource(val datastore: Datastore, val dateTime: DateTimeKt) {
    val changes: Observable<Optional<Question>> = datastore.qotdFlow
        .map { questions -> Optional.ofNullable(questions.firstOrNull { it.date?.toLocalDate() == dateTime.today() }) }
        .distinctUntilChanged()
}
