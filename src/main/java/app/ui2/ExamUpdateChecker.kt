/*
 * Starts exam content loads through ExamSwitcher and reports their outcome through plain
 * callbacks. loadExamContent is the single entry point, and reloadExamContent and checkThenInvoke
 * build on it. The work is subscribed on ioScheduler, and both callbacks run on the Android main
 * thread.
 */
package app.ui2

import android.content.res.Resources
import app.datastore.Datastore
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.defaults.DefaultCallback
import app.exam.SwitchExamSheetUtil
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

class ExamUpdateChecker(val examContentLoader: ExamSwitcher,
                        val datastore: Datastore,
                        val selectedExamData: SelectedExamData,
                        val ioScheduler: Scheduler,
                        val updateCheckDialogUtil: ContentErrorDialogPresenter,
                        val switchExamSheetUtil: SwitchExamSheetUtil,
                        val snackbarUtil: SnackbarHelper,
                        val resources: Resources
) {

    fun loadExamContent(
        examMetadata : ExamMetadata,
        showChangelog: Boolean,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        examContentLoader.switchExam(examMetadata, false, showChangelog)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(ioScheduler)
            .subscribe({ onSuccess() }, { onError() })
    }

    fun checkThenInvoke(
        currentExamMetadata: ExamMetadata,
        nextExamMetadata: ExamMetadata?,
        updateAction: (ExamMetadata) -> Unit
    ) {
        // With a next exam, its content is reloaded with the changelog shown, and updateAction
        // runs with the current metadata only after success; with null, updateAction runs at once.
        when (nextExamMetadata != null) {
            true -> reloadExamContent(nextExamMetadata, { updateAction(currentExamMetadata) }, SwitchCallback(this, 0))
            else -> updateAction(currentExamMetadata)
        }
    }

    fun reloadExamContent(
        examMetadata: ExamMetadata,
        onSuccess: () -> Unit = DefaultCallback(9),
        onError: () -> Unit
    ) {
        loadExamContent(examMetadata, true, onSuccess, onError)
    }
}
