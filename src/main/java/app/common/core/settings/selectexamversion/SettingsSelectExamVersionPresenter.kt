/*
 * Only the state stream is joined to the view here; the view's navigation and item clicks are not
 * subscribed by this presenter.
 */
package app.common.core.settings.selectexamversion

import com.cyriro.android.base.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Renders each state of [viewStates] on [view], on the main thread.
 */
class SettingsSelectExamVersionPresenter(
    private val view: SettingsSelectExamVersionView,
    private val viewStates: Observable<SettingsSelectExamVersionViewState>
) : BasePresenter() {

    /**
     * observeOn moves each state to the main thread before render touches views; disposing the
     * returned CompositeDisposable ends the subscription.
     */
    override fun createState(): CompositeDisposable = CompositeDisposable(
        viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe(view::render)
    )
}
