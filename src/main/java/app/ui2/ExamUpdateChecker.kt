package app.ui2

import android.content.res.Resources
import app.datastore.Datastore
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.defaults.DefaultCallback
import app.exam.SwitchExamSheetUtil
import com.cyriro.android.api.common.ExamMetadata

class ExamUpdateChecker(val examContentLoader: ExamSwitcher,
                        val datastore: Datastore,
                        val selectedExamData: SelectedExamData,
                        val ioScheduler: oc.j_2,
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
        // The second argument is always false here; only showChangelog varies between callers.
        val switchCompletable = examContentLoader.switchExam(examMetadata, false, showChangelog)
            .d(nc.c_2.a()).i(ioScheduler)
        val errorHandler = P9.p_2(15, onError)
        val withErrorHandler = Ac.e_2(switchCompletable, errorHandler, 0)
        val successHandler = P9.r(16, onSuccess)
        Ac.e_2(withErrorHandler, successHandler, 2).f()
    }

    fun checkThenInvoke(
        currentExamMetadata: ExamMetadata,
        nextExamMetadata: ExamMetadata?,
        updateAction: (ExamMetadata) -> Unit
    ) {
        // With a next exam, its content loads first, and updateAction runs with the current exam
        // only after that succeeds. A failure goes to SwitchCallback variant 0 instead. Without a
        // next exam, updateAction runs at once.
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
        // Reloads always ask for the changelog.
        loadExamContent(examMetadata, true, onSuccess, onError)
    }
}
