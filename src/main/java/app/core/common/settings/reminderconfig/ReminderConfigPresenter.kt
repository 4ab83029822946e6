package app.core.common.settings.reminderconfig

import com.cyriro.android.base.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Renders each state of [viewStates] and each schedule of [schedules] on [view], on the main
 * thread.
 */
class ReminderConfigPresenter(
    private val view: ReminderConfigView,
    private val viewStates: Observable<ReminderConfigViewState>,
    private val schedules: Observable<ReminderSchedule>
) : BasePresenter() {

    override fun createState(): CompositeDisposable = CompositeDisposable(
        viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe(view::renderState),
        schedules.observeOn(AndroidSchedulers.mainThread()).subscribe(view::renderSchedule)
    )
}
