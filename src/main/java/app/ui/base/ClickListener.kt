package app.ui.base

import plans.PlanChoice
import app.chooseplan.ChoosePlanSeed
import app.chooseplan.PremiumPlanPricePerMonthRow
import app.dispatch3.DispatchEvent
import app.dispatch3.InputRow
import app.dispatch3.LaunchNavigator
import app.questions.QuestionRow
import app.questions.QuestionRowSelection
import app.questions.QuestionsListAdapter
import app.questions.SubjectsViewHolder
import app.settings.AppPreferences
import app.settings.PremiumPrepCard
import app.settings.PremiumPrepRow
import app.settings.RowListenerFactory
import app.settings.SettingsSwitch
import app.settings.SettingsViewModel
import app.stats.StatsSelectionRow
import app.stats.StatsTabAdapter
import app.ui2.SelectedExamData
import com.google.android.material.button.MaterialButton
import com.google.android.material.timepicker.j_2
import com.cyriro.android.api.common.Subject
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.widget.PPLoadingButton
import dialogs.ErrorEvent
import levelup.LevelUpSubjectAdapter
import levelup.SubjectRow
import timepicker.TimeSelectionDialog
import timepicker.TimePickerSelection
import ui.mockexam.onboarding.ItemsViewHolder
import keywords.ButtonHolder
import keywords.KeywordDefinitionSheetData
import examversions.PlainHolder
import app.zaldenix.SelectExamVersionAdapter
import android.view.View
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * A single listener for many screens. type picks the branch, and target and argument must have the
 * types that branch casts to, or the click throws ClassCastException. The clicked view is never
 * read.
 */
class ClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Passes the button's own id. Unlike type 1, the dialog stays open.
            0 -> {
                (target as SimpleDialogFragment).listener?.invoke((argument as PPLoadingButton).id)
            }

            1 -> {
                val dialog = target as SimpleDialogFragment
                dialog.listener?.invoke((argument as MaterialButton).id)
                // Dismissed only after the listener has run.
                dialog.dismiss()
            }

            2 -> {
                (target as ItemsViewHolder).callback.invoke(argument as String)
            }

            3 -> {
                (target as ChoosePlanSeed).input.emit((argument as PremiumPlanPricePerMonthRow).planOption)
            }

            4 -> {
                (target as ChoosePlanSeed).input.emit((argument as PlanChoice).value)
            }

            5 -> {
                val adapter = target as QuestionsListAdapter
                // Takes a snapshot of only the QuestionRow entries currently shown. It is sent
                // along with the clicked row.
                val items = adapter.differ.currentList.filterIsInstance<QuestionRow>()
                adapter.clickHandler(QuestionRowSelection(argument as QuestionRow, items))
            }

            6 -> {
                (target as SubjectsViewHolder).callback.invoke(argument as Subject)
            }

            7 -> {
                (target as ChoosePlanSeed).input.emit((argument as RowListenerFactory).value)
            }

            8 -> {
                (target as ChoosePlanSeed).input.emit((argument as AppPreferences).value)
            }

            9 -> {
                (target as ChoosePlanSeed).input.emit((argument as SettingsSwitch).value)
            }

            10 -> {
                (target as SettingsViewModel).input.emit((argument as PremiumPrepCard).editSubscriptionActionId)
            }

            11 -> {
                (target as SettingsViewModel).input.emit((argument as PremiumPrepRow).rowId)
            }

            // LocalTime.of takes the two values as hour and minute and throws DateTimeException if
            // either is out of range.
            12 -> {
                (target as SelectedExamData).examSubject.emit(
                    (argument as j_2).let { LocalTime.of(it.p(), it.r()).atOffset(ZoneOffset.UTC).toLocalTime() }
                )
            }

            13 -> {
                (target as InputRow).events.emit(LaunchNavigator((argument as DispatchEvent).destination))
            }

            14 -> {
                (target as StatsTabAdapter).mutableSelections.emit((argument as StatsSelectionRow).value)
            }

            15 -> {
                // Built from the target's minutes at click time. The callback runs before the
                // dialog is dismissed.
                val selection = TimePickerSelection((target as ErrorEvent).selectedMinutes.value.toInt())
                val timePicker = argument as TimeSelectionDialog
                timePicker.onSelected?.invoke(selection)
                timePicker.dismiss()
            }

            16 -> {
                (target as LevelUpSubjectAdapter).onSubjectClick.invoke((argument as SubjectRow).subjectInfo.details.subject)
            }

            17 -> {
                (target as KeywordDefinitionSheetData).input.emit(argument as ButtonHolder)
            }

            else -> {
                (target as SelectExamVersionAdapter).clickSubject.emit(argument as PlainHolder)
            }
        }
    }
}
