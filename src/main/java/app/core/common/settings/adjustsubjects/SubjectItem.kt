package app.core.common.settings.adjustsubjects

import com.cyriro.android.api.common.Subject

/**
 * One row of the subject list: the subject, and whether its questions are studied.
 */
data class SubjectItem(val subject: Subject, val isEnabled: Boolean)
