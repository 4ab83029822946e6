package Ca

import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.dispatch5.MultiActionHandler

/** An exam subject list's view model; nothing in the app shows it (only the DI builds it). */
class ExamSubjectListViewModel(
    handler: MultiActionHandler,
    datastore: Datastore,
    selectedExamData: SelectedExamData,
) : ViewModel()
