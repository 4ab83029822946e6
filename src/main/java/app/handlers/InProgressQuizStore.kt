package app.handlers

import app.datastore.Datastore
import com.cyriro.android.api.common.Quiz
import navigation.LaunchNavigator

/**
 * Keeps the quiz being taken (DI's QuizSelectionStore, also named NavigationCoordinator): [save]
 * stores it while it is in progress and records it once it is finished; [clear] drops the stored
 * copy. A failed in-progress save shows the retry dialog (ActionHandler 0) on the activity that
 * [activityHolder] holds.
 */
class InProgressQuizStore(private val datastore: Datastore, val activityHolder: LaunchNavigator) {

    /** The util that shows the quiz's dialogs (LaunchNavigator): it takes down the one shown before. */
    val loadingIndicator: LaunchNavigator
        get() = activityHolder

    fun save(quiz: Quiz, inProgress: Boolean) {
        if (inProgress) {
            datastore.saveInProgressQuiz(quiz).subscribeOn(datastore.ioScheduler).observeOn(datastore.observeScheduler)
                .subscribe({}, { ActionHandler(0, this, quiz).invoke(it) })
        } else {
            datastore.recordQuiz(quiz).subscribeOn(datastore.ioScheduler).onErrorComplete().subscribe()
        }
    }

    fun clear() {
        datastore.deleteInProgressQuiz()
    }
}
