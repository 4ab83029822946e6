package app.handlers

import app.datastore.Datastore
import com.cyriro.android.api.common.Quiz

/**
 * Keeps the quiz being taken (DI's QuizSelectionStore): [save] stores it while it is in progress
 * and records it once it is finished; [clear] drops the stored copy.
 */
class InProgressQuizStore(private val datastore: Datastore) {

    fun save(quiz: Quiz, inProgress: Boolean) {
        val saving = if (inProgress) datastore.saveInProgressQuiz(quiz) else datastore.recordQuiz(quiz)
        saving.subscribeOn(datastore.ioScheduler).onErrorComplete().subscribe()
    }

    fun clear() {
        datastore.deleteInProgressQuiz()
    }
}
