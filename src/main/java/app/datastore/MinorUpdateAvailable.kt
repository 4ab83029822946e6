/*
 * Update result pairing an exam's metadata with the messaging for its minor version.
 */
package app.datastore

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.MinorVersionMessaging

data class MinorUpdateAvailable(
    val examMetadata: ExamMetadata,
    val minorVersionMessaging: MinorVersionMessaging
) : UpdateAvailable()
