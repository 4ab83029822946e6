package U9

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.ui2.DateTimeKt

/** The home screen's view model; nothing in the app shows it (only the DI builds it). */
class HomeViewModel(
    dateLabelFormatter: DateLabelFormatter,
    datastore: Datastore,
    resources: Resources,
    clock: DateTimeKt,
) : ViewModel()
