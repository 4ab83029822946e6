package app.settings

import app.datastore.Datastore
import app.datastore.SelectedExamData
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the bundle holds a newer version of the selected exam that the user may switch to, for
 * the exam card's new-version prompt.
 */
class ExamVersionUpdateSource(val datastore: Datastore, val selectedExamData: SelectedExamData) {

    val autoRenewFlow: Observable<Boolean> =
        Observable.combineLatest(datastore.bundleFlow, selectedExamData.examMetadataFlow) { bundle, exam ->
            bundle.newerVersionsOf(exam).isNotEmpty()
        }.distinctUntilChanged()
}
