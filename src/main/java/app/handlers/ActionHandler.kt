package app.handlers

import accessibility.SemanticsKeys
import accessibility.SemanticsReceiver
import accessibility.SemanticsSetters
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import calendar.DateRange
import calendar.DateRanges
import callbacks.CallbackHost
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import connection.ConnectionScreen
import connection.ConnectionState
import courses.CourseHeader
import courses.CourseRow
import courses.ModuleHeader
import courses.ModuleRow
import databinding.NoticeScreenBinding
import databinding.QuizScreenBinding
import databinding.TabScreenBinding
import design.TextWeight
import events.EventView
import exams.AvailableExam
import app.datastore.UpdateAvailable
import image.ErrorEvent
import image.ImageState
import io.intercom.android.sdk.models.OverlayState
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.intercom.android.sdk.store.Store
import java.time.LocalDate
import layout.ViewVisibilitySetter
import loading.LoadedImage
import notice.NoticeAnchor
import notice.NoticeBar
import app.questions.QuestionRowSelection
import app.questions.QuestionRowSelectionAndTab
import app.questions.QuestionTab
import results.QuizResult
import app.review.QuestionTapped
import review.RowTapped
import state.StateHolder
import text.TextLayoutInfo
import colors.ColorUtils
import tracking.ExamStatus
import updates.DiscontinuedChecker
import app.ui2.UpdateDialogAction
import widgets.TextViewUtils

/**
 * Single-argument callback whose behaviour is chosen by [kind]; [first] and [second] hold the captured values.
 */
class ActionHandler(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
	
	/**
	 * Kind selects the branch, and each branch casts p1, first and second to its own types, so a
	 * handler built with mismatched values throws ClassCastException when invoked.
	 */
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				val throwable = p1 as Throwable
				val quizStore = this.first as InProgressQuizStore
				// The indicator is hidden even when no activity is available and no dialog is
				// shown.
				quizStore.loadingIndicator.hide()
				val message = throwable.message ?: ""
				val quizFromEvent = this.second as Quiz
				val retryAction = QuizRetryAction(0, quizStore, quizFromEvent)
				val cancelAction = ErrorEvent(9)
				val activity = quizStore.activityHolder.activity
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
					bundle.putBoolean("isCancelable", false)
					dialog.arguments = bundle
					val supportFragmentManager = activity.supportFragmentManager
					val transaction = supportFragmentManager.beginTransaction()
					transaction.setReorderingAllowed(true)
					// commitAllowingStateLoss lets this commit after the activity has saved its
					// state instead of throwing.
					transaction.add(dialog, "RetryDialog")
					transaction.commitAllowingStateLoss()
					// The commit runs asynchronously, so the click handler is in place before the
					// dialog can receive clicks.
					dialog.onClick = ActionHandler(1, retryAction, cancelAction)
				}
				return Unit
			}
			
			1 -> {
				// Ids other than the two dialog buttons are ignored.
				val buttonId = p1 as Int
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
			
			2 -> {
				val displayState = p1 as ButtonListenerFactory
				val updateVisibility = this.first as ArrayList<ViewVisibilitySetter>
				for (setter in updateVisibility) {
					// Every setter gets the same visibilities so that all of them show the same
					// state.
					setter.setVisibility(R.id.button, displayState.contentVisibility)
				}
				val quizScreen = this.second as QuizScreenBinding
				val passFailBanner = displayState.passFailBanner
				if (passFailBanner != null) {
					val color = ColorUtils.resolveColor(passFailBanner.colorAttr, quizScreen.root)
					quizScreen.passFailLabel.let { label ->
						label.text = passFailBanner.text
						label.setTextColor(color)
					}
					val colorStateList = ColorStateList.valueOf(color)
					quizScreen.passFailIcon.let { icon ->
						icon.imageTintList = colorStateList
						icon.setImageResource(passFailBanner.iconRes)
					}
					// The label and icon are always shown or hidden together.
					for (setter in updateVisibility) {
						setter.setVisibility(R.id.passFail, View.VISIBLE)
						setter.setVisibility(R.id.passFailIcon, View.VISIBLE)
					}
				} else for (setter in updateVisibility) {
					setter.setVisibility(R.id.passFail, View.GONE)
					setter.setVisibility(R.id.passFailIcon, View.GONE)
				}
				val toolbarState = displayState.toolbarState
				if (toolbarState != null) {
					quizScreen.toolbar.setTitle(toolbarState.title)
					TextViewUtils.setTextOrHide(quizScreen.toolbarSubtitle, toolbarState.subtitle)
					for (setter in updateVisibility) {
						setter.setVisibility(R.id.quizToolbar, View.VISIBLE)
					}
				} else for (setter in updateVisibility) {
					setter.setVisibility(R.id.quizToolbar, View.GONE)
				}
				return Unit
			}
			
			3 -> {
				val result = p1 as QuizResult
				val questionList = (this.first as StateRecord).questionList
				// Results that arrive before the question list exists are dropped, not queued.
				if (questionList != null) {
					val listener = this.second as TakeQuizFragment
					val toSend = questionList to result
					listener.quizResultEvents.post(toSend)
				}
				return Unit
			}
			
			4 -> {
				// The error itself is not used; any failure just clears the view's error.
				p1 as Throwable
				val view = this.first as EventView
				view.setError(null)
				return Unit
			}
			
			5 -> {
				// The flag is ignored; every call forwards the analytics id.
				p1 as Boolean
				val listener = this.first as (String) -> Any?
				val analyticsId = this.second as String
				listener.invoke(analyticsId)
				return Unit
			}
			
			6 -> {
				val selection = p1 as QuestionRowSelection
				// selectedTabPosition must index into QuestionTab.tabs; with no tab selected it is
				// -1 and the lookup throws.
				val tab = QuestionTab.tabs[(this.first as TabScreenBinding).tabLayout.selectedTabPosition]
				val rowSelectedAndTab = QuestionRowSelectionAndTab(selection, tab)
				val rowTappedEvent = this.second as QuestionTapped
				rowTappedEvent.rowTapEvents.post(RowTapped(rowSelectedAndTab))
				return Unit
			}
			
			7 -> {
				// The flag is ignored; the row's item id is always forwarded.
				p1 as Boolean
				val id = (this.second as ModuleRow).item.id
				val listener = this.first as (String) -> Any?
				listener.invoke(id)
				return Unit
			}
			
			8 -> {
				val receiver = p1 as SemanticsReceiver
				val module = (this.first as ModuleRow).label
				SemanticsSetters.setLabel(receiver, module)
				SemanticsSetters.setDescription(receiver, this.second as String)
				return Unit
			}
			
			9 -> {
				val receiver = p1 as SemanticsReceiver
				val course = (this.first as CourseHeader).label
				SemanticsSetters.setLabel(receiver, course)
				SemanticsSetters.setDescription(receiver, this.second as String)
				return Unit
			}
			
			10 -> {
				val receiver = p1 as SemanticsReceiver
				val module = (this.first as ModuleHeader).label
				SemanticsSetters.setLabel(receiver, module)
				SemanticsSetters.setDescription(receiver, this.second as String)
				return Unit
			}
			
			11 -> {
				val receiver = p1 as SemanticsReceiver
				val module = (this.first as CourseRow).label
				SemanticsSetters.setLabel(receiver, module)
				SemanticsSetters.setDescription(receiver, this.second as String)
				return Unit
			}
			
			12 -> {
				p1 as Boolean
				val id = (this.second as CourseRow).item.id
				val listener = this.first as (String) -> Any?
				listener.invoke(id)
				return Unit
			}
			
			13 -> {
				// Only the update button acts; other button ids do nothing.
				if (p1 as Int == R.id.update_button) {
					val action = this.first as UpdateDialogAction
					val dialogFragment = this.second as SimpleDialogFragment
					action.invoke(dialogFragment)
				}
				return Unit
			}
			
			14 -> {
				val nextMajorVersion = p1 as ExamMetadata
				val checker = this.first as DiscontinuedChecker
				val dialogs = checker.dialogs
				val currentExam = ((this.second as UpdateAvailable) as AvailableExam).exam
				val updateAction = UpdateDialogAction(checker, nextMajorVersion, 3)
				val discontinuedAt = currentExam.discontinuedAt?.localDateTime
				// The dialog appears only when both discontinuedAt and finalDate are set;
				// otherwise nothing is tracked or shown.
				if (discontinuedAt != null) {
					val finalDate = currentExam.finalDate
					if (finalDate != null) {
						val formattedDate = dialogs.dateFormatter.format(finalDate)
						val resources = dialogs.resources
						val title = resources.getString(R.string.discontinued_dialog_title)
						val message = resources.getString(R.string.discontinued_dialog_message, currentExam.examName, formattedDate)
						val updateButton = SimpleDialogFragment.ButtonConfig(
							R.id.update_button,
							R.string.discontinued_dialog_button, R.style.Widget_App_Button_Outlined_Green, R.color.orca_green,
							weight = TextWeight.REGULAR
						)
						val config = arrayOf(updateButton)
						// The dialog is tracked before it is shown.
						dialogs.tracker.trackDialog(ExamStatus.DISCONTINUED, discontinuedAt, formattedDate)
						val dialog = SimpleDialogFragment()
						val bundle = Bundle()
						bundle.putString("titleText", title)
						bundle.putString("message", message)
						bundle.putParcelableArray("buttonConfigs", config)
						// The dialog is not cancelable, so the update button is the only way out.
						bundle.putBoolean("isCancelable", false)
						dialog.arguments = bundle
						dialog.show(dialogs.fragmentManager, "DiscontinuedForceUpdateDialog")
						// Kind 13 runs the update action only for the update button.
						dialog.onClick = ActionHandler(13, updateAction, dialog)
					}
				}
				return Unit
			}
			
			15 -> {
				val imageState = p1 as ImageState
				val loaded = imageState.painterState.result as? LoadedImage
				val drawable = loaded?.drawable as? Animatable
				// Results that are not animatable drawables leave both holders unchanged.
				if (drawable != null) {
					val status = this.first as StateHolder
					status.value = drawable
					// The animation is kept only while the second holder is true.
					if (!((this.second as StateHolder).value as Boolean)) {
						drawable.stop()
					}
				}
				return Unit
			}
			
			16 -> {
				val receiver = p1 as SemanticsReceiver
				// Actions from first come before those from second.
				val list = (this.first as ArrayList<*>) + (this.second as ArrayList<*>)
				SemanticsKeys.actions.set(receiver, list)
				return Unit
			}
			
			17 -> {
				val layoutInfo = p1 as TextLayoutInfo
				// Text counts as single-line only when it has exactly one line and first is null.
				val isSingleLine = layoutInfo.layout.lineCount == 1 && (this.first as Function3<*, *, *, *>?) == null
				(this.second as StateHolder).value = isSingleLine
				return Unit
			}
			
			18 -> {
				val overlayPresenter = this.first as OverlayPresenter
				return OverlayPresenter.c(overlayPresenter, this.second as Store<*>, p1 as OverlayState)
			}
			
			19 -> {
				val date = p1 as LocalDate
				val lastQuestionStartedAt = this.first as LocalDate
				// For a day D, this is true when lastQuestionStartedAt is D or D + 1, or when D +
				// 1 lies in the range.
				return date == lastQuestionStartedAt ||
					date.plusDays(1L) == lastQuestionStartedAt ||
					DateRanges.contains(this.second as DateRange, date.plusDays(1L))
			}
			
			20 -> {
				// The error is not inspected; any failure cancels the pending callback.
				p1 as Throwable
				val host = this.first as CallbackHost
				val callback = this.second as Runnable
				host.handler.removeCallbacks(callback)
				return Unit
			}

			else -> {
				val hasFocus = p1 as Boolean
				(this.first as ConnectionState).windowUnfocused.post(!hasFocus)
				if (hasFocus) {
					val screen = (this.second as ConnectionScreen).screen
					val noticeBinding = screen.binding!! as NoticeScreenBinding
					val root = noticeBinding.root
					val notice = NoticeBar.make(root, root.resources.getText(R.string.intercom_check_connection))
					val anchorBinding = screen.binding!! as NoticeScreenBinding
					// Any earlier anchor is detached first, so its listeners do not outlive it.
					notice.anchor?.detach()
					val anchorView = anchorBinding.retryButton
					val anchor = NoticeAnchor(notice, anchorView)
					// A layout listener is added only when the view is already attached; the
					// attach listener handles later attachment.
					if (anchorView.isAttachedToWindow) {
						val viewTreeObserver = anchorView.viewTreeObserver
						viewTreeObserver.addOnGlobalLayoutListener(anchor)
					}
					anchorView.addOnAttachStateChangeListener(anchor)
					notice.anchor = anchor
					notice.show()
				}
				return Unit
			}
			
		}
	}
	
}
