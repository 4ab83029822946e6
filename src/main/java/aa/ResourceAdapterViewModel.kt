package aa

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.datastore.Datastore

/** A resource list's view model; nothing in the app shows it (only the DI builds it). */
class ResourceAdapterViewModel(
    formatter: ReviewFormatter,
    datastore: Datastore,
    resources: Resources,
    owner: SavedStateHandle,
) : ViewModel()
