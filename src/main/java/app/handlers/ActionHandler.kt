/*
 * Implements several one-argument callbacks in one class, which switches on an integer kind and
 * casts its argument and two captured values to whatever that kind needs. Kind 0 handles a
 * Throwable for a quiz. It hides the loading indicator and shows a non-cancelable retry dialog.
 * That dialog's button clicks go to a new kind 1 handler that holds the retry and cancel actions.
 * Other kinds forward a keyword rating, pass an analytics id to a listener, set accessibility
 * actions, record whether text fits on one line, or test a date.
 */
package app.handlers

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.TextLayoutResult
import app.keyword.KeywordDefinitionRating
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import java.time.LocalDate

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [first] and [second] hold the captured values.
 */
class ActionHandler(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
	
	/**
	 * No cast is checked against kind, so a handler whose argument, first or second has the wrong
	 * type for its kind throws ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				val throwable = p1 as Throwable
				val quizStore = this.first as InProgressQuizStore
				quizStore.loadingIndicator.hide()
				// A null exception message becomes an empty string, so the formatted dialog
				// message can still be built.
				val message = throwable.message ?: ""
				val quizFromEvent = this.second as Quiz
				val retryAction = QuizRetryAction(0, quizStore, quizFromEvent)
				// The cancel closes the dialog and leaves the quiz unsaved.
				val cancelAction = {}
				val activity = quizStore.activityHolder.activity
				// With no attached activity no dialog appears, and the error goes no further than
				// hiding the indicator.
				if (activity != null) {
					val localizedMessage = activity.resources.getString(R.string.event_dialog_message_tpl, message)
					val retryButton = SimpleDialogFragment.ButtonConfig(
						R.id.dialog_button_positive,
						R.string.retry, R.style.Widget_App_Button_Outlined_Green, R.color.orca_green
					)
					val cancelButton = SimpleDialogFragment.ButtonConfig(
						R.id.dialog_button_cancel,
						R.string.cancel, R.style.Widget_App_Button_Outlined_Orange, R.color.deluge_orange
					)
					val config = arrayOf(retryButton, cancelButton)
					val dialog = SimpleDialogFragment()
					val bundle = Bundle()
					bundle.putInt("titleId", R.string.event_dialog_title)
					bundle.putString("message", localizedMessage)
					bundle.putParcelableArray("buttonConfigs", config)
					// The dialog can then be dismissed only through its buttons, which reach the
					// kind 1 branch.
					bundle.putBoolean("isCancelable", false)
					dialog.arguments = bundle
					val supportFragmentManager = activity.supportFragmentManager
					val transaction = supportFragmentManager.beginTransaction()
					transaction.setReorderingAllowed(true)
					transaction.add(dialog, "RetryDialog")
					// commitAllowingStateLoss lets the dialog be added even after the activity has
					// saved its state, at the cost that the dialog may be missing after a restore.
					transaction.commitAllowingStateLoss()
					// The kind 1 handler maps the positive button to retryAction and the cancel
					// button to the empty lambda.
					dialog.buttonClickListener = ActionHandler(1, retryAction, cancelAction) as (Int) -> Unit
				}
				return Unit
			}
			
			1 -> {
				val buttonId = p1 as Int
				// Any other button id is ignored.
				when (buttonId) {
					R.id.dialog_button_cancel -> {
						val cancel = this.second as Function0<*>
						cancel.invoke()
					}
					R.id.dialog_button_positive -> {
						val retry = this.first as QuizRetryAction
						retry.invoke()
					}
					else -> {}
				}
				return Unit
			}
			
			3 -> {
				val result = p1 as KeywordDefinitionRating
				val questionList = (this.first as KeywordDefinitionViewState).keywordDefinitionData
				// Without keyword definition data, the rating is not emitted.
				if (questionList != null) {
					val listener = this.second as TakeQuizFragment
					val toSend = questionList to result
					listener.onKeywordDefinitionRated.onNext(toSend)
				}
				return Unit
			}
			
			5 -> {
				p1 as Boolean
				val listener = this.first as (String) -> Any?
				val analyticsId = this.second as String
				listener.invoke(analyticsId)
				return Unit
			}
			
			16 -> {
				val receiver = p1 as SemanticsPropertyReceiver
				// The actions from first come before those from second in the combined list.
				val list = (this.first as ArrayList<CustomAccessibilityAction>) + (this.second as ArrayList<CustomAccessibilityAction>)
				receiver.customActions = list
				return Unit
			}
			
			17 -> {
				val layoutInfo = p1 as TextLayoutResult
				// Example: text laid out on two lines gives false, and one line gives true only
				// while first is null.
				val isSingleLine = layoutInfo.lineCount == 1 && (this.first as Function3<*, *, *, *>?) == null
				(this.second as MutableState<Boolean>).value = isSingleLine
				return Unit
			}
			
			19 -> {
				val date = p1 as LocalDate
				val lastQuestionStartedAt = this.first as LocalDate
				// Example: with first set to 10 March, the dates 10 March and 9 March return true,
				// and 5 March returns true only if the range in second contains 6 March.
				return date == lastQuestionStartedAt ||
					date.plusDays(1L) == lastQuestionStartedAt ||
					(this.second as ClosedRange<LocalDate>).contains(date.plusDays(1L))
			}
			
			// The other kinds are left out of the build (ActionHandler.kt.left-out; README, merged
			// switch classes).
			else -> return Unit
			
		}
	}
	
}
