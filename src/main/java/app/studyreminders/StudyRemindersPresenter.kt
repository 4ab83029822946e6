/*
 * Wires the reminders fragment to StudyRemindersViewModel. createState subscribes the toolbar,
 * list adapter, banner button and time picker to view-model calls, and renders each view state on
 * the main thread. Every subscription is collected in one CompositeDisposable that the method
 * returns. pickingFor is the state shared between a time click and the picker's result, so a click
 * must set it before a picked time arrives.
 */
package app.studyreminders

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import app.dispatch3.ReminderType
import app.ui.base.ReceiverHolder
import app.ui2.AlarmManagerWrapper
import app.ui2.DatePickerDialogController
import app.ui2.NotificationPermissionChecker
import app.ui2.SelectedExamData
import app.ui2.SnackbarHelper
import com.cyriro.android.R
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import reminders.StudyRemindersViewModel
import java.time.LocalTime

/**
 * Shows the reminder rows and the permission banner; day toggles and picked times go to the view
 * model, which arms the alarms. The banner's button asks for the notification permission, or
 * opens the exact-alarm setting. Back and up leave the screen.
 */
class StudyRemindersPresenter(
    private val view: StudyRemindersFragment,
    private val interactor: StudyRemindersInteractor,
    private val timePicker: SelectedExamData,
    private val datePickerDialogController: DatePickerDialogController,
    private val notificationPermissionChecker: NotificationPermissionChecker,
    private val snackbarHelper: SnackbarHelper,
    private val alarmManagerWrapper: AlarmManagerWrapper,
) : ReceiverHolder<StudyRemindersViewModel>() {

    /** The reminder whose time the picker shown is for. */
    private var pickingFor: ReminderType? = null

    override fun createState(viewModel: StudyRemindersViewModel): CompositeDisposable {
        val binding = view.binding
        val adapter = view.adapter
        // The navigation click is pushed into view.disposables, and the subscription below turns
        // each emission on that stream into closeStudyReminders. Any emitter of that stream
        // therefore closes the screen the same way.
        binding.toolbar.setNavigationOnClickListener { view.disposables.onNext(Unit) }
        val disposables = CompositeDisposable()
        disposables.add(view.disposables.subscribe { interactor.closeStudyReminders() })
        disposables.add(
            viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                adapter.submitList(state.rows)
                // The banner's image, text and button follow one flag, so they always show and
                // hide together.
                binding.imageView.isVisible = state.permissionBannerIsVisible
                binding.textView.isVisible = state.permissionBannerIsVisible
                binding.button.isVisible = state.permissionBannerIsVisible
            },
        )
        disposables.add(adapter.dayToggles.subscribe { viewModel.toggleDay(it) })
        disposables.add(
            adapter.timeClicks.subscribe { type ->
                pickingFor = type
                // A reminder with no stored time opens the picker at 9:00.
                val time = viewModel.currentState().times[type] ?: LocalTime.of(9, 0)
                timePicker.showTimePicker(time, type.titleRes)
            },
        )
        // A time picked while pickingFor is still null, before any time click, is dropped. Later
        // times go to the reminder clicked last.
        disposables.add(timePicker.examSubject.subscribe { time -> pickingFor?.let { viewModel.setTime(it, time) } })
        disposables.add(binding.button.clicks().subscribe { askForPermission() })
        return disposables
    }

    /** The permissions may have changed while the screen was away (the request, the settings). */
    override fun createDisposable(viewModel: StudyRemindersViewModel): Disposable {
        viewModel.refreshPermissions()
        return Disposable.empty()
    }

    @Suppress("UNCHECKED_CAST")
    private fun askForPermission() {
        // The notification check applies only on API 33 and up. Below that, the first branch is
        // skipped even when notifications are blocked, and the exact-alarm check runs instead.
        // Example: on API 32 with exact alarms denied, the settings screen opens.
        if (!notificationPermissionChecker.canPostNotifications() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (view.requestPermissionLauncher as ActivityResultLauncher<String>).launch(Manifest.permission.POST_NOTIFICATIONS)
        } else if (!alarmManagerWrapper.canScheduleExactAlarms() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = view.requireContext()
            // The package: URI points the settings screen at this app's own exact-alarm switch.
            view.startActivity(
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName)),
            )
        } else {
            // Reached when both checks pass, or when the device's API level skips them.
            snackbarHelper.showSnackbarResource(R.string.reminder_permissions_granted)
        }
    }
}
