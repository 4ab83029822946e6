package Aa

import androidx.lifecycle.ViewModel
import app.datastore.Datastore

/** An exam data view model; nothing in the app shows it (only the DI builds it). */
class ExamDataSource(
    rows: ExamRows,
    datastore: Datastore,
) : ViewModel()
