package app.datastore

import app.analytics.tracking.ElkApiHolder
import com.cyriro.android.api.common.ElkEvent

/**
 * Sends events to the ELK transport, labelled with the signed-in user and the selected exam.
 * Sending runs on the Datastore's io scheduler; a failed send is dropped.
 */
class ElkLogger(
    val elkApiHolder: ElkApiHolder,
    val datastore: Datastore,
    val selectedExamData: SelectedExamData,
) {
    /** The user's id and the selected exam's guid and version, those known. */
    fun labels(): Map<String, String> {
        val exam = selectedExamData.examMetadata
        return listOfNotNull(
            datastore.currentUser?.let { "userId" to it.objectId },
            exam?.let { "examGuid" to it.compositeKey.examGuid },
            exam?.let { "examVersion" to it.compositeKey.examVersion.toString() },
        ).toMap()
    }

    fun log(event: ElkEvent) {
        elkApiHolder.elkApiCoordinator.service.log(event)
            .subscribeOn(datastore.ioScheduler)
            .onErrorComplete()
            .subscribe()
    }
}
