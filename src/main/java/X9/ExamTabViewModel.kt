package X9

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.settings.ExamVersionUpdateSource
import app.ui2.DateTimeKt

/** The exam tab's view model; nothing in the app shows it (only the DI builds it). */
class ExamTabViewModel(
    labels: ResourceLabels,
    datastore: Datastore,
    resources: Resources,
    selectedExamData: SelectedExamData,
    themeProvider: ExamVersionUpdateSource,
    clock: DateTimeKt,
) : ViewModel()
