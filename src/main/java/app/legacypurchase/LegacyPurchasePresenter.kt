/*
 * The screen is driven by a single subscription that the caller owns and disposes. subscribe
 * renders the title and message once and tracks the screen view. It then merges Continue taps with
 * the retry button of the exam-load error dialog, so a retry runs the same resolution as Continue.
 * Each trigger emits the LOADING marker first and then either the resolved selection or Unit on
 * failure. The subscriber turns the spinner on only for the marker, hands a selection to the
 * interactor and shows the error dialog for Unit.
 */
package app.legacypurchase

import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ThemeStore
import app.selectexam.showExamLoadError
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.ui2.ExamSelectionBase
import app.ui2.ExamSelectionLatest
import com.cyriro.android.R
import com.cyriro.android.authentication.legacypurchase.LegacyPurchaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shows the user's earlier purchases; Continue resolves the bundle's exams and hands the step to
 * the host. A failure offers a retry.
 */
class LegacyPurchasePresenter(
    private val view: LegacyPurchaseFragment,
    private val interactor: LegacyPurchaseInteractor,
    private val dialogController: DialogController,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val resources: Resources,
    private val examPurchaseResolver: ExamPurchaseResolver,
) {

    fun subscribe(): Disposable {
        val params = view.params
        view.render(
            resources.getString(R.string.legacy_purchase_title, params.bundleName),
            resources.getString(R.string.legacy_purchase_message, params.purchasedExamNames.joinToString()),
        )
        analytics.trackScreenView("Legacy Purchase")
        // switchMap drops a resolution still in flight when another tap or retry arrives, so only
        // the latest result reaches the host.
        return Observable.merge(view.continueClicks(), dialogController.observeResult(R.id.exam_load_retry))
            .switchMap {
                // A failure is replaced by Unit, so the merged stream stays alive and the error
                // dialog's retry can trigger a new attempt.
                examPurchaseResolver.resolve(ExamSelectionLatest).toObservable()
                    .map<Any> { it }
                    .onErrorReturnItem(Unit)
                    .startWithItem(LOADING)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                view.setLoading(result == LOADING)
                when (result) {
                    is ExamSelectionBase -> interactor.openExamSelection(result)
                    Unit -> dialogController.showExamLoadError(resources)
                }
            }
    }

    private companion object {
        /**
         * This is a fresh object compared by identity, so no resolved value or Unit can equal it.
         */
        val LOADING = Any()
    }
}
