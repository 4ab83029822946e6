package ba

import androidx.fragment.app.FragmentManager
import app.datastore.Datastore

/** The exam settings store of the settings screens (FragmentFactory's ExamSettingsStore), over the activity's fragment manager. */
class ListRowBinding(
    fragmentManager: FragmentManager,
    datastore: Datastore,
)
