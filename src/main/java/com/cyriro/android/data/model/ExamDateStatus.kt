package com.cyriro.android.data.model

/**
 * How sure the user is of the exam date.
 */
enum class ExamDateStatus {
    SCHEDULED,
    PROBABLY_SCHEDULED,
    NOT_SCHEDULED
}
