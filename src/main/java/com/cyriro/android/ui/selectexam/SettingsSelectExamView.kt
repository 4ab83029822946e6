package com.cyriro.android.ui.selectexam

import com.cyriro.android.common.exams.ExamItemEvent
import io.reactivex.rxjava3.core.Observable

/**
 * The passive settings exam picker: it renders states and reports its inputs.
 */
interface SettingsSelectExamView {
    fun render(viewState: SettingsSelectExamViewState)

    fun navigationClicks(): Observable<Unit>

    fun examSelections(): Observable<ExamItemEvent.ExamSelection>
}
