package app.selectexam

import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.ui2.DateTimeKt
import com.cyriro.android.api.common.ExamMetadata

/** The exam picker's view model: the bundle's exams open today, one entry per exam. */
class SelectExamViewModel(
    private val datastore: Datastore,
    private val clock: DateTimeKt,
    private val selectedExamData: SelectedExamData,
) : ViewModel() {

    fun exams(): List<ExamMetadata> =
        datastore.appBundle
            ?.examMetadataFor(clock.today(), selectedExamData.examMetadata, null)
            ?.distinctBy { it.examInfo.objectId }
            ?: emptyList()
}
