package app.datastore

import android.content.res.Resources
import app.ui2.DialogController
import app.ui2.ToastUtil
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Switches the app to an exam or exam version (DI's exam content loader): selects it and loads its
 * data ([ResponseHandler] 1, which does nothing for the exam already selected unless [switchExam]
 * is told to [force] it). With showChangelog, the release notes of the exam switched to follow in a
 * dialog, whose button 2131363152 also closes the exam switcher (ZaldeNixPresenter).
 */
class ExamSwitcher(
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
    val resources: Resources,
    val toastUtil: ToastUtil,
    val dialogController: DialogController,
    val ioScheduler: Scheduler,
) {

    @Suppress("UNCHECKED_CAST")
    fun switchExam(exam: ExamMetadata, force: Boolean, showChangelog: Boolean): Single<Any> {
        // A null current exam never equals the one switched to, so the switch always runs.
        val current = if (force) null else selectedExamData.examMetadata
        val switched = ResponseHandler(1, current, this).apply(exam) as Single<Any>
        if (!showChangelog) return switched
        return switched.observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
            val releaseInfo = exam.releaseInfo ?: return@doOnSuccess
            val button = SimpleDialogFragment.ButtonConfig(2131363152, android.R.string.ok, R.style.TakeQuizDialogButton, R.color.teal_500)
            dialogController.showDialog(null, releaseInfo.description, arrayOf(button), true)
        }
    }
}
