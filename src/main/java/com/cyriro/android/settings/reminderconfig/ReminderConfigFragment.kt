/*
 * Connects a reminder settings screen to its presenter. renderState and renderSchedule push
 * presenter models into the bound widgets, and the Observable methods turn user input into RxJava
 * streams. Every member reads binding, so each one needs the inflated view hierarchy. Most input
 * streams drop the value that is emitted on subscription. Programmatic updates made in
 * renderSchedule still reach any subscribed stream, because setting a checked state or text fires
 * the widget listeners.
 */
package com.cyriro.android.settings.reminderconfig

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.base.BaseBindingFragment
import app.schedule.Weekday
import app.core.common.databinding.FragmentReminderConfigBinding
import app.core.common.settings.reminderconfig.DayToggleChange
import app.core.common.settings.reminderconfig.ReminderConfigAction
import app.core.common.settings.reminderconfig.ReminderConfigPresenter
import app.core.common.settings.reminderconfig.ReminderConfigView
import app.core.common.settings.reminderconfig.ReminderConfigViewState
import app.core.common.settings.reminderconfig.ReminderSchedule
import app.core.common.util.SwitchDrawableStateConsumer
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable

class ReminderConfigFragment :
    BaseBindingFragment<FragmentReminderConfigBinding>(),
    ReminderConfigView {

    /**
     * Assigned from outside the fragment. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ReminderConfigPresenter

    /**
     * Passing false leaves attaching the root view to the fragment framework.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReminderConfigBinding =
        FragmentReminderConfigBinding.inflate(inflater, container, false)

    override fun setUpViews() {}

    override fun navigationClicks(): Observable<Unit> = binding.reminderConfigToolbar.navigationClicks()

    /**
     * The enabled flag drives the whole form. For example, enabled=false shows the dim layer and
     * disables the day toggles, time, message, countdown switch and exam date controls.
     */
    override fun renderState(viewState: ReminderConfigViewState) {
        binding.apply {
            reminderConfigToolbar.title = viewState.title
            reminderConfigSwitch.title = viewState.switchTitle
            reminderConfigSwitch.subtitle = viewState.switchSubtitle
            reminderConfigSwitch.isChecked = viewState.enabled
            reminderConfigDimLayer.isVisible = !viewState.enabled
            reminderConfigSunday.isEnabled = viewState.enabled
            reminderConfigMonday.isEnabled = viewState.enabled
            reminderConfigTuesday.isEnabled = viewState.enabled
            reminderConfigWednesday.isEnabled = viewState.enabled
            reminderConfigThursday.isEnabled = viewState.enabled
            reminderConfigFriday.isEnabled = viewState.enabled
            reminderConfigSaturday.isEnabled = viewState.enabled
            reminderConfigSetTime.isEnabled = viewState.enabled
            reminderConfigSetMessage.isEnabled = viewState.enabled
            reminderConfigShowExamCountdownSwitch.isEnabled = viewState.enabled
            reminderConfigSetExamDate.isEnabled = viewState.enabled
            reminderConfigSetTime.text = viewState.timeText
            // timeTextColor is a color resource id, which ContextCompat.getColor resolves against
            // the widget's context into a color int.
            reminderConfigSetTime.setTextColor(ContextCompat.getColor(reminderConfigSetTime.context, viewState.timeTextColor))
            reminderConfigSetExamDate.text = viewState.examDateText
            reminderConfigSetExamDate.setTextColor(ContextCompat.getColor(reminderConfigSetExamDate.context, viewState.examDateColor))
            reminderConfigDaysToGo.isVisible = viewState.examCountdownVisible
            // renderSchedule also sets this visibility, and whichever of the two methods runs last
            // wins.
            reminderConfigSetExamDate.isVisible = viewState.examCountdownVisible
            reminderConfigDaysToGo.text = viewState.daysToGoText
            // Assumes the toolbar menu is already inflated and contains the save item.
            reminderConfigToolbar.menu.findItem(R.id.menu_reminder_config_save).isVisible = viewState.saveVisible
        }
    }

    /**
     * doOnNext sits before skip(1), so the drawable state consumer still sees the initial checked
     * value that the presenter never receives.
     */
    override fun reminderSwitchChanges(): Observable<Boolean> {
        val reminderSwitch = binding.reminderConfigSwitch
        // Skips the value emitted on subscription.
        return reminderSwitch.binding.twoLineSwitchSwitch.checkedChanges()
            .doOnNext(SwitchDrawableStateConsumer(reminderSwitch))
            .skip(1)
    }

    /**
     * Only days present in dayStates are touched, and any other toggle keeps its current state.
     * Setting isChecked here fires checkedChanges for any toggle whose state changes, so
     * dayToggleChanges subscribers also receive these updates.
     */
    override fun renderSchedule(schedule: ReminderSchedule) {
        binding.apply {
            for (day in schedule.dayStates) {
                when (day.key) {
                    Weekday.SUNDAY -> reminderConfigSunday.isChecked = day.value
                    Weekday.MONDAY -> reminderConfigMonday.isChecked = day.value
                    Weekday.TUESDAY -> reminderConfigTuesday.isChecked = day.value
                    Weekday.WEDNESDAY -> reminderConfigWednesday.isChecked = day.value
                    Weekday.THURSDAY -> reminderConfigThursday.isChecked = day.value
                    Weekday.FRIDAY -> reminderConfigFriday.isChecked = day.value
                    Weekday.SATURDAY -> reminderConfigSaturday.isChecked = day.value
                }
            }
            reminderConfigWhatDoYouWantItToSayHeader.isVisible = schedule.enabled
            reminderConfigSetMessage.isVisible = schedule.enabled
            reminderConfigShowExamCountdownSwitch.isVisible = schedule.enabled
            // Needs both flags. For example, enabled=true with showExamCountdown=false hides the
            // exam date.
            reminderConfigSetExamDate.isVisible = schedule.enabled && schedule.showExamCountdown
            // setText fires textChanges, so messageChanges subscribers also receive the restored
            // message.
            reminderConfigSetMessage.setText(schedule.message)
            reminderConfigShowExamCountdownSwitch.isChecked = schedule.showExamCountdown
        }
    }

    /**
     * Merges the seven day toggles into one stream tagged with the weekday, and each toggle skips
     * its initial state. For example, unchecking Monday emits DayToggleChange(MONDAY, false).
     */
    override fun dayToggleChanges(): Observable<DayToggleChange> =
        Observable.merge(
            listOf(
                binding.reminderConfigSunday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.SUNDAY, it) },
                binding.reminderConfigMonday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.MONDAY, it) },
                binding.reminderConfigTuesday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.TUESDAY, it) },
                binding.reminderConfigWednesday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.WEDNESDAY, it) },
                binding.reminderConfigThursday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.THURSDAY, it) },
                binding.reminderConfigFriday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.FRIDAY, it) },
                binding.reminderConfigSaturday.checkedChanges().skip(1)
                    .map { DayToggleChange(Weekday.SATURDAY, it) },
            )
        )

    /**
     * share() lets all subscribers use one set of listeners. Without it, each subscription would
     * install its own click listener in place of the previous one, and only the latest subscriber
     * would get clicks.
     */
    override fun userActions(): Observable<ReminderConfigAction> =
        Observable.merge(
            binding.reminderConfigSetTime.clicks().map {
                ReminderConfigAction.TimeClick
            },
            binding.reminderConfigSetExamDate.clicks().map {
                ReminderConfigAction.ExamDateClick
            },
            binding.reminderConfigToolbar.itemClicks()
                .filter { it.itemId == R.id.menu_reminder_config_save }
                .map {
                    ReminderConfigAction.SaveClick
                },
        ).share()

    /**
     * skip(1) drops the switch's current state on subscription, so only user changes and
     * renderSchedule updates are emitted.
     */
    override fun examCountdownChanges(): Observable<Boolean> =
        binding.reminderConfigShowExamCountdownSwitch.checkedChanges().skip(1)

    /**
     * Nothing is skipped here, so a subscriber receives the current text right away, followed by
     * every edit.
     */
    override fun messageChanges(): Observable<CharSequence> =
        binding.reminderConfigSetMessage.textChanges()
}
