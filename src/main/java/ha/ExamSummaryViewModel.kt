package ha

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.datastore.Datastore

/** The exam summary's view model; nothing in the app shows it (only the DI builds it). */
class ExamSummaryViewModel(
    provider: ExamSummaryProvider,
    datastore: Datastore,
    resources: Resources,
) : ViewModel()
