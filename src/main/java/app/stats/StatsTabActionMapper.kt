package app.stats

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import app.ui2.DatePickerParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDateTime

/**
 * Maps a click on the exam date to the exam date reached prompt, which is shown only once after the exam
 * date has passed, or else to the date picker.
 */
class StatsTabActionMapper(private val viewModel: StatsTabViewModel) : Function<Unit, DialogAction> {

    override fun apply(value: Unit): DialogAction {
        val state = viewModel.currentState()
        val examDateSettings = viewModel.examDateSettings
        val daysUntilExam = state.daysUntilExam
        if (daysUntilExam != null && daysUntilExam < 0) {
            val examDateReachedPrompted = examDateSettings.examDateReachedPrompted
            // The flag is set before returning, so the prompt shows on the first click after the
            // exam date has passed. Every later click opens the date picker.
            if (!examDateReachedPrompted.get()) {
                examDateReachedPrompted.set(true)
                return DismissAction
            }
        }
        // For example, a daysUntilExam of 3 starts the picker three days from now. With no exam
        // date the picker gets null.
        val examDate: LocalDateTime? = daysUntilExam?.let { days ->
            state.currentLocalDateTime.plusDays(days.toLong())
        }
        return ShowDatePickerAction(DatePickerParams(examDate, 2132017453))
    }
}

/**
 * Saves the answer to the exam date reached prompt when a user and exam metadata are available.
 */
class StatsTabExamDateAnswerMapper(private val viewModel: StatsTabViewModel) : Function<String, Observable<Unit>> {

    override fun apply(value: String): Observable<Unit> {
        // A blank answer is saved as null.
        val answer = if (value.isBlank()) null else value
        val repository = viewModel.datastore
        val examMetadata: ExamMetadata? = repository.selectedExamData.examMetadata
        val user: ParseUser? = repository.currentUser
        val userId = user?.objectId
        // Without a user id or exam metadata nothing is saved, but Unit is still emitted.
        val single = if (userId != null && examMetadata != null) {
            // The account is synced first, then the answer is saved for the exam.
            repository.syncUserData()
                .flatMap { repository.saveExamDateReachedAnswer(examMetadata, answer) }
                .subscribeOn(repository.ioScheduler)
                .observeOn(repository.observeScheduler)
        } else {
            Single.just(Unit)
        }
        return single.toObservable()
    }
}

class StatsTabStateConsumer(private val viewModel: StatsTabViewModel) : Consumer<ExamScreenState> {

    override fun accept(value: ExamScreenState) {
        value.let {
            viewModel.setInput(it)
        }
    }
}
