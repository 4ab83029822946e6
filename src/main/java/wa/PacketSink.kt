package wa

import androidx.lifecycle.ViewModel
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SubjectRepository

/** A subject list's view model; nothing in the app shows it (only the DI builds it). */
class PacketSink(
    rowMapper: RowMapper,
    subjectRepository: SubjectRepository,
    datastore: Datastore,
    appPreferences: AppPreferences,
) : ViewModel()
