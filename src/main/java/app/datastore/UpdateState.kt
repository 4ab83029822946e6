package app.datastore

import com.cyriro.android.api.common.ExamMetadata

/**
 * What the start's refresh of the selected exam's metadata found ([ExamMetadataLoader]), which
 * ActionDispatcher kind 15 prompts for.
 */
sealed class UpdateState

/** Nothing to prompt for (also ExamLoader's result when there is nothing to refresh). */
object SyncResult : UpdateState()

/**
 * An update of the selected exam: [exam] is the version its prompt is about and [changes] the
 * version moved to before it shows, or null (ExamUpdateChecker.checkThenInvoke).
 */
sealed class UpdateAvailable : UpdateState() {
    val exam: ExamMetadata
        get() = when (this) {
            is MajorUpdateAvailable -> nextMajorVersion
            is MinorUpdateAvailable -> examMetadata
        }

    val changes: ExamMetadata?
        get() = when (this) {
            is MajorUpdateAvailable -> autoUpdateTo
            is MinorUpdateAvailable -> minorVersionMessaging.nextMinorVersion
        }
}
