package com.cyriro.android.ui.scheduledexamdate

import com.cyriro.android.data.model.ExamDateStatus
import io.reactivex.rxjava3.core.Observable

/**
 * The passive scheduled-exam-date view: it renders states and reports its inputs.
 */
interface ScheduledExamDateView {
    fun render(viewState: ScheduledExamDateViewState)

    fun examDateSelections(): Observable<ExamDateStatus>

    fun navigationClicks(): Observable<Unit>

    fun clearDateClicks(): Observable<Unit>

    fun menuItemClicks(): Observable<Unit>

    fun addDateClicks(): Observable<ScheduledExamDateIntent.ExamDatePromptTapped>
}
