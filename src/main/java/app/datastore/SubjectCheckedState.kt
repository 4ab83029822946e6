/*
 * Pairs a subject with whether it is checked.
 */
package app.datastore

import com.cyriro.android.api.common.Subject

data class SubjectCheckedState(
    val subject: Subject,
    val isChecked: Boolean
)
