package v9

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.datastore.Datastore

/** The exam detail's view model; nothing in the app shows it (only the DI builds it). */
class ExamDetailViewModel(
    owner: SavedStateHandle,
    formatter: TextFormatter,
    datastore: Datastore,
    resources: Resources,
) : ViewModel()
