/*
 * Turns dialog requests from the stats tab's streams into dialogs shown through the presenter's
 * helpers. StatsTabDialogActionConsumer handles the result of a tap on the exam date: either the
 * date picker or the three-button exam date reached confirmation. StatsTabDialogEventConsumer
 * handles the view model's navigation events. The button ids used here are the ones the presenter
 * observes to save the user's answer.
 */
package app.stats

import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.functions.Consumer

class StatsTabDialogActionConsumer(private val presenter: StatsTabPresenter) : Consumer<DialogAction> {

    override fun accept(value: DialogAction) {
        presenter.run {
            when (value) {
                is ShowDatePickerAction -> {
                    // The params carry the exam date, computed as the state's current time plus
                    // daysUntilExam, or null when none is known; with 10 days left, the picker
                    // opens ten days ahead.
                    datePickerDialogUtil.showDatePicker(value.params)
                }
                is DismissAction -> {
                    // StatsTabActionMapper returns DismissAction only on the first tap after the
                    // exam date has passed, because it sets examDateReachedPrompted at that
                    // moment.
                    val message = resources.getString(2132018409)
                    // Each button id must match one of the three ids the presenter passes to
                    // observeResult, where they become the no, not yet and yes answers.
                    simpleDialogUtil.showDialog(
                        2132018412, message,
                        arrayOf(
                            SimpleDialogFragment.ButtonConfig(R.id.exam_date_reached_confirmation_dialog_no,
                                2132018408, 2132083120, 2131099781),
                            SimpleDialogFragment.ButtonConfig(R.id.exam_date_reached_confirmation_dialog_not_yet,
                                2132018410, 2132083120, 2131099781),
                            SimpleDialogFragment.ButtonConfig(R.id.exam_date_reached_confirmation_dialog_yes,
                                2132018407, 2132083121, 2131099783)),
                        false
                    )
                }
            }
        }
    }
}

/**
 * Shows or dismisses the dialogs requested by the view model.
 */
class StatsTabDialogEventConsumer(private val presenter: StatsTabPresenter) : Consumer<DialogEvent> {

    override fun accept(value: DialogEvent) {
        presenter.run {
            when (value) {
                NoDialog -> {
                    // Nothing to show
                }
                ShowMessageDialog -> {
                    val message = resources.getString(2132018887)
                    simpleDialogUtil.showDialog(
                        2132018888, message,
                        emptyArray<SimpleDialogFragment.ButtonConfig>(),
                        false
                    )
                }
                // Unlike the message dialog, this one has a single button and passes true as the
                // last argument.
                ShowButtonDialog -> {
                    val message = resources.getString(2132017211)
                    simpleDialogUtil.showDialog(
                        2132017212, message,
                        arrayOf(SimpleDialogFragment.ButtonConfig(2131363039,
                            2132018388, 2132083120, 2131099781)),
                        true
                    )
                }
                DismissDialog -> {
                    simpleDialogUtil.dismissDialog()
                }
            }
        }
    }
}
