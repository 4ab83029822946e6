package com.cyriro.android.ui.scheduledexamdate

import app.datastore.Datastore
import app.settings.ExamFormatters
import app.ui2.DatePickerDialogController
import app.ui2.DatePickerParams
import com.cyriro.android.R
import com.cyriro.android.base.BasePresenter
import com.cyriro.android.data.model.ExamDateStatus
import examdate.ExamDateHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.LocalDate

/**
 * The exam-date screen: the date the user plans to take the selected exam, as the user's exam
 * metadata holds it. The radio buttons say how sure that date is, the add-date prompt opens the
 * date picker and Clear drops the date; Save stores it as the stats tab's picker does
 * ([Datastore.saveScheduledExamDate]; an exam not scheduled stores none) and closes the screen,
 * as the toolbar's up does without saving.
 */
class ScheduledExamDatePresenter(
    private val view: ScheduledExamDateView,
    private val host: ExamDateHost,
    private val datastore: Datastore,
    private val datePicker: DatePickerDialogController,
    private val formatters: ExamFormatters,
) : BasePresenter() {
    private var savedDate: LocalDate? = null
    private var date: LocalDate? = null
    private var status = ExamDateStatus.NOT_SCHEDULED

    override fun createState(): CompositeDisposable {
        savedDate = datastore.userExamMetadata?.examDate?.dateTime?.toLocalDate()
        date = savedDate
        status = if (savedDate != null) ExamDateStatus.SCHEDULED else ExamDateStatus.NOT_SCHEDULED
        render()
        return CompositeDisposable(
            view.examDateSelections().subscribe { status = it; render() },
            view.clearDateClicks().subscribe { date = null; render() },
            datePicker.selectionEventsView.subscribe { date = it.date.toLocalDate(); render() },
            view.addDateClicks().subscribe {
                datePicker.showDatePicker(DatePickerParams(date?.atStartOfDay(), R.string.stats_date_picker_title))
            },
            view.navigationClicks().subscribe { host.closeExamDate() },
            // A save that fails leaves the screen open, to save again.
            view.menuItemClicks().flatMapMaybe {
                datastore.saveScheduledExamDate(dateToStore()).subscribeOn(datastore.ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread()).toMaybe().onErrorComplete()
            }.subscribe { host.closeExamDate() },
        )
    }

    /** The date Save stores: none while the exam is not scheduled. */
    private fun dateToStore(): LocalDate? = date.takeIf { status != ExamDateStatus.NOT_SCHEDULED }

    private fun render() {
        val scheduled = status != ExamDateStatus.NOT_SCHEDULED
        val resources = formatters.resources
        view.render(ScheduledExamDateViewState(
            status = status,
            motivationalPhrase = resources.getString(R.string.scheduled_exam_date_motivation),
            showMotivationalPhrase = !scheduled,
            addDateText = date?.let { resources.getString(R.string.planned_exam_date_colon, formatters.dateFormatter.format(it)) }
                ?: resources.getString(R.string.scheduled_exam_date_add),
            addDateTextColor = if (date == null) R.color.primaryColor else R.color.grey_ll,
            showAddDate = scheduled,
            showClearDate = scheduled && date != null,
            showSave = dateToStore() != savedDate,
        ))
    }
}
