package V9

import androidx.lifecycle.ViewModel
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.ui2.NightModeHelper

/** The exam list's view model; nothing in the app shows it (only the DI builds it). */
class ExamListViewModel(
    listBuilder: ListBuilder,
    appPreferences: AppPreferences,
    nightModeHelper: NightModeHelper,
    datastore: Datastore,
) : ViewModel()
