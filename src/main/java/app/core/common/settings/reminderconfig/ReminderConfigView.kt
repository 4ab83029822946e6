package app.core.common.settings.reminderconfig

import io.reactivex.rxjava3.core.Observable

/**
 * The passive reminder configuration view: it renders states and schedules and reports its inputs.
 */
interface ReminderConfigView {
    var presenter: ReminderConfigPresenter

    fun navigationClicks(): Observable<Unit>

    fun renderState(viewState: ReminderConfigViewState)

    fun reminderSwitchChanges(): Observable<Boolean>

    fun renderSchedule(schedule: ReminderSchedule)

    fun dayToggleChanges(): Observable<DayToggleChange>

    fun userActions(): Observable<ReminderConfigAction>

    fun examCountdownChanges(): Observable<Boolean>

    fun messageChanges(): Observable<CharSequence>
}
