/*
 * Dispatches clicks by the integer type: each handled type casts target and argument to fixed
 * classes and passes the argument, or a value read from it, to a callback or Rx subject on the
 * target. A type with no branch does nothing. If target or argument does not match the classes its
 * type expects, the cast throws a ClassCastException when the click happens, not when the listener
 * is built.
 */
package app.ui.base

import app.chooseplan.ChoosePlanAdapter
import app.chooseplan.PremiumPlanPricePerMonthRow
import app.questions.InputHolder as SubjectsViewHolder
import app.questions.QuestionRow
import app.questions.QuestionRowSelection
import app.questions.QuestionsListAdapter
import app.settings.PremiumPrepCard
import app.settings.SettingsAdapter
import app.settings.SettingsTabStudyPlanRow
import app.ui2.SelectedExamData
import com.google.android.material.button.MaterialButton
import com.google.android.material.timepicker.MaterialTimePicker
import com.cyriro.android.api.common.Subject
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.widget.PPLoadingButton
import app.stats.QuizHistoryQuizRow
import app.stats.StatsTabAdapter
import levelup.LevelUpSubjectAdapter
import levelup.SubjectRow
import app.zaldenix.PlainHolder
import app.zaldenix.SelectExamVersionAdapter
import settingrows.SettingRow as RowListenerFactory
import settingrows.SettingRowWithSubtitle
import android.view.View
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * type selects the branch in onClick, target receives the value, and argument is the clicked item
 * or control the value comes from.
 */
class ClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Type 0 passes the button's view id to the dialog's listener, if one is set, and
            // leaves the dialog open.
            0 -> {
                (target as SimpleDialogFragment).buttonClickListener?.invoke((argument as PPLoadingButton).id)
            }

            1 -> {
                val dialog = target as SimpleDialogFragment
                dialog.buttonClickListener?.invoke((argument as MaterialButton).id)
                // Dismissal runs even when buttonClickListener is null, because the safe call only
                // skips the invoke.
                dialog.dismiss()
            }

            3 -> {
                (target as ChoosePlanAdapter<Any>).input.onNext((argument as PremiumPlanPricePerMonthRow).planOption)
            }

            5 -> {
                val adapter = target as QuestionsListAdapter
                // Copies only the QuestionRow items, in list order, into a new list, so the
                // selection carries the clicked row plus every question row and no other row
                // kinds.
                val items = adapter.currentList.filterIsInstanceTo(ArrayList<QuestionRow>())
                adapter.clickHandler(QuestionRowSelection(argument as QuestionRow, items))
            }

            // Types 10 and 11 push into the same SettingsAdapter input, so the emitted id alone
            // tells them apart.
            10 -> {
                (target as SettingsAdapter).input.onNext((argument as PremiumPrepCard).editSubscriptionActionId)
            }

            11 -> {
                (target as SettingsAdapter).input.onNext((argument as SettingsTabStudyPlanRow.Item).id)
            }

            6 -> {
                (target as SubjectsViewHolder).callback.invoke(argument as Subject)
            }

            7 -> {
                (target as ChoosePlanAdapter<Int>).input.onNext((argument as RowListenerFactory).id)
            }

            8 -> {
                (target as ChoosePlanAdapter<Int>).input.onNext((argument as SettingRowWithSubtitle).id)
            }

            // Builds a LocalTime from the picker's hour and minute; pairing it with UTC and taking
            // the local time back keeps it unchanged, so 9:30 stays 9:30.
            12 -> {
                (target as SelectedExamData).examSubject.onNext(
                    (argument as MaterialTimePicker).let { LocalTime.of(it.hour, it.minute).atOffset(ZoneOffset.UTC).toLocalTime() }
                )
            }

            14 -> {
                (target as StatsTabAdapter).selections.onNext((argument as QuizHistoryQuizRow).quiz)
            }

            16 -> {
                (target as LevelUpSubjectAdapter).onSubjectClick.invoke(argument as SubjectRow)
            }

            // The last type; the types left out of this file (see README) do nothing here.
            18 -> {
                (target as SelectExamVersionAdapter).clicks.onNext(argument as PlainHolder)
            }
        }
    }
}
