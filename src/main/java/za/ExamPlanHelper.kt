package za

import androidx.lifecycle.ViewModel
import app.datastore.Datastore

/** The exam plan's view model; nothing in the app shows it (only the DI builds it). */
class ExamPlanHelper(
    datastore: Datastore,
) : ViewModel()
