/*
 * Binds the state stream to the view with one subscription; disposing what createState returns
 * stops the rendering.
 */
package app.common.ui.selectsubscription

import com.cyriro.android.base.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Renders each state of [viewStates] on [view], on the main thread. */
class SelectSubscriptionPresenter(
    private val view: SelectSubscriptionView,
    private val viewStates: Observable<SelectSubscriptionViewState>,
) : BasePresenter() {

    /**
     * observeOn moves delivery to the main thread because view::render touches Android views,
     * while states may come from any scheduler.
     */
    override fun createState(): CompositeDisposable = CompositeDisposable(
        viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe(view::render)
    )
}
