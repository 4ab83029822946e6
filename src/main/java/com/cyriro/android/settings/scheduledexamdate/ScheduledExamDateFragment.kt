/*
 * Shows the user's exam-date status as a radio selection along with an optional motivational
 * phrase, an add-date and clear-date control, and a save menu item, all driven by the view state
 * the presenter passes to render. It also turns the radio group, toolbar and button events into Rx
 * streams that the presenter subscribes to. Both directions go through the inflated binding, so
 * they only work while the view exists.
 */
package com.cyriro.android.settings.scheduledexamdate

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.cyriro.android.base.BaseFragment
import com.cyriro.android.base.BasePresenter
import com.cyriro.android.data.model.ExamDateStatus
import com.cyriro.android.databinding.FragmentScheduledExamDateBinding
import com.cyriro.android.medical.R
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDateIntent.ExamDatePromptTapped
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDatePresenter
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDateView
import com.cyriro.android.ui.scheduledexamdate.ScheduledExamDateViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

internal class ScheduledExamDateFragment : BaseFragment(), ScheduledExamDateView {
  /**
   * Lateinit, so it must be assigned before providePresenter is first called, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var presenter: ScheduledExamDatePresenter
  override fun providePresenter(): BasePresenter = presenter

  /**
   * Fails with a NullPointerException when no binding is present, and with a ClassCastException if
   * the base binding is of a different type; inflateBinding below supplies this type.
   */
  private val viewBinding get() = binding!! as FragmentScheduledExamDateBinding

  override fun render(viewState: ScheduledExamDateViewState) {
    // Checking one button makes the RadioGroup uncheck the others. A programmatic check also fires
    // the group's checked-change listener, so examDateSelections emits the rendered status too.
    when (viewState.status) {
      ExamDateStatus.SCHEDULED -> viewBinding.scheduledExamDateScheduledRadioButton.isChecked = true
      ExamDateStatus.PROBABLY_SCHEDULED -> viewBinding.scheduledExamDateProbablyScheduledRadioButton.isChecked = true
      ExamDateStatus.NOT_SCHEDULED -> viewBinding.scheduledExamDateNotScheduledRadioButton.isChecked = true
    }

    viewBinding.scheduledExamDateMotivationalPhrase.text = viewState.motivationalPhrase
    viewBinding.scheduledExamDateMotivationalPhrase.isGone = !viewState.showMotivationalPhrase
    viewBinding.scheduledExamDateAddDate.text = viewState.addDateText
    // addDateTextColor is treated as a color resource id and resolved through the button's
    // context.
    viewBinding.scheduledExamDateAddDate.setTextColor(ContextCompat.getColor(viewBinding.scheduledExamDateAddDate.context, viewState.addDateTextColor))
    viewBinding.scheduledExamDateAddDate.isGone = !viewState.showAddDate
    viewBinding.scheduledExamDateClearDate.isGone = !viewState.showClearDate

    // findItem returns null if the toolbar menu lacks this item, and then setting isVisible
    // throws.
    viewBinding.scheduledExamDateToolbar.menu.findItem(R.id.menu_scheduled_exam_date_save).isVisible = viewState.showSave
  }

  override fun setUpViews() = Unit

  /**
   * checkedChanges emits the currently checked id on subscribe and then each new id; -1 means
   * nothing is checked. Each id maps to a single-item or empty inner source that completes at
   * once, so flatMap keeps the original order.
   */
  override fun examDateSelections(): Observable<ExamDateStatus> = viewBinding.scheduledExamDateRadioGroup.checkedChanges()
      .flatMap(RadioIdToStateMapper, false, Int.MAX_VALUE)

  override fun navigationClicks(): Observable<Unit> = viewBinding.scheduledExamDateToolbar.navigationClicks()

  override fun clearDateClicks(): Observable<Unit> = viewBinding.scheduledExamDateClearDate.clicks()

  /**
   * Only taps on the save item get through, and each becomes a plain Unit event.
   */
  override fun menuItemClicks(): Observable<Unit> {
    return viewBinding.scheduledExamDateToolbar.itemClicks()
        .filter(SaveMenuItemFilter)
        .map(MenuItemToUnitMapper)
  }

  override fun addDateClicks(): Observable<ExamDatePromptTapped> {
    return viewBinding.scheduledExamDateAddDate.clicks()
        .map(AddDateTapMapper)
  }

  private object RadioIdToStateMapper : Function<Int, ObservableSource<ExamDateStatus>> {
    override fun apply(id: Int): ObservableSource<ExamDateStatus> {
      // Any unrecognized id, such as -1 when the group is cleared, maps to an empty source and
      // emits nothing.
      return when (id) {
        R.id.scheduledExamDateScheduledRadioButton -> Observable.just(ExamDateStatus.SCHEDULED)
        R.id.scheduledExamDateProbablyScheduledRadioButton -> Observable.just(ExamDateStatus.PROBABLY_SCHEDULED)
        R.id.scheduledExamDateNotScheduledRadioButton -> Observable.just(ExamDateStatus.NOT_SCHEDULED)
        else -> Observable.empty()
      }
    }
  }

  private object SaveMenuItemFilter : Predicate<MenuItem> {
    override fun test(item: MenuItem) = item.itemId == R.id.menu_scheduled_exam_date_save
  }

  private object MenuItemToUnitMapper : Function<MenuItem, Unit> {
    override fun apply(item: MenuItem) = Unit
  }

  private object AddDateTapMapper : Function<Unit, ExamDatePromptTapped> {
    override fun apply(o: Unit): ExamDatePromptTapped = ExamDatePromptTapped
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentScheduledExamDateBinding {
    // Passing false leaves the view unattached, so the container only supplies layout parameters.
    return FragmentScheduledExamDateBinding.inflate(inflater, container, false)
  }
}
