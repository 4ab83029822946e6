package com.cyriro.android.ui.scheduledexamdate

/**
 * Inputs of the scheduled-exam-date screen.
 */
sealed class ScheduledExamDateIntent {
    /** The add-date prompt was tapped. */
    object ExamDatePromptTapped : ScheduledExamDateIntent()
}
