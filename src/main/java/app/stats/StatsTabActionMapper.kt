package app.stats

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import common.ExamUpdateFunction
import data.SyncTask
import app.ui2.DatePickerParams
import java.time.LocalDateTime

/**
 * Maps a click on the exam date to the exam date reached prompt, which is shown only once after the exam
 * date has passed, or else to the date picker.
 */
class StatsTabActionMapper(private val viewModel: StatsTabViewModel) : rc.g_2<Unit, DialogAction> {

    override fun apply(value: Unit): DialogAction {
        // Throws ClassCastException if the current state is not an ExamScreenState.
        val state = viewModel.currentState() as ExamScreenState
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
class StatsTabExamDateAnswerMapper(private val viewModel: StatsTabViewModel) : rc.g_2<String, oc.e_2<Unit>> {

    override fun apply(value: String): oc.e_2<Unit> {
        // A blank answer is saved as null.
        val answer = if (value.isBlank()) null else value
        val repository = viewModel.repository
        val examMetadata: ExamMetadata? = repository.examMetadataStore.examMetadata
        val user: ParseUser? = repository.user
        val userId = user?.id
        // Without a user id or exam metadata nothing is saved, but Unit is still emitted.
        val single = if (userId != null && examMetadata != null) {
            val syncUtil = repository.syncUtil
            gd.a_2.C(
                Ac.g_2(Ac.b_2(1, SyncTask(6, syncUtil)),
                    ExamUpdateFunction(examMetadata, userId, repository, answer, 16), 0)
                    .i(repository.subscribeScheduler),
                repository.observeScheduler)
        } else {
            oc.k_2.b(Unit)
        }
        return single.j()
    }
}

class StatsTabStateConsumer(private val viewModel: StatsTabViewModel) : rc.e_2<ExamScreenState> {

    override fun accept(value: ExamScreenState) {
        value.let {
            viewModel.setState(it)
        }
    }
}
