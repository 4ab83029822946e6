/*
 * Update result holding the next major exam version and an optional auto-update target.
 */
package app.datastore

import com.cyriro.android.api.common.ExamMetadata

data class MajorUpdateAvailable(
    val nextMajorVersion: ExamMetadata,
    val autoUpdateTo: ExamMetadata?
) : UpdateAvailable()
