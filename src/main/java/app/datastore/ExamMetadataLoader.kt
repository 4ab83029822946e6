package app.datastore

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.MinorVersionMessaging
import io.reactivex.rxjava3.functions.Supplier

/**
 * After [Datastore.refresh]: the update state of the selected exam, its stored metadata
 * [examMetadata] against the refreshed bundle. A newer major version whose prompt was not yet seen
 * is a [MajorUpdateAvailable] (with the newest newer version of the current major to move to
 * first); else a newer version of the current major, or the exam's discontinuation not yet shown,
 * is a [MinorUpdateAvailable]; else [SyncResult].
 */
class ExamMetadataLoader(val examMetadata: ExamMetadata, val datastore: Datastore) : Supplier<UpdateState> {

    override fun get(): UpdateState {
        val version = examMetadata.compositeKey.examVersion
        val newer = datastore.appBundle?.newerVersionsOf(examMetadata).orEmpty().sortedByDescending { it.compositeKey.examVersion }
        val (majors, minors) = newer.partition { it.compositeKey.examVersion.major > version.major }
        val nextMajorVersion = majors.firstOrNull()
        if (nextMajorVersion != null && !seen(nextMajorVersion, "HasSeenMajorUpgradeDialog")) {
            return MajorUpdateAvailable(nextMajorVersion, minors.firstOrNull())
        }
        // The selected exam's metadata as the refresh left it.
        val current = datastore.selectedExamData.examMetadata ?: examMetadata
        val discontinued = current.deprecatedAt != null && current.discontinueDate != null && !seen(current, "HasSeenDiscontinuedDialog")
        return if (minors.isNotEmpty() || discontinued) MinorUpdateAvailable(current, MinorVersionMessaging(minors.firstOrNull())) else SyncResult
    }

    private fun seen(exam: ExamMetadata, name: String) =
        datastore.selectedExamData.prefs.getBoolean(SelectedExamData.keyFor(exam.compositeKey, name), false)
}
