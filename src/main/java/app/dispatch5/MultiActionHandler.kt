package app.dispatch5

import android.content.res.Resources
import app.datastore.Datastore
import app.datastore.SubjectRepository
import app.multi.MultiTask

/** The exam subject list's handler. */
class MultiActionHandler(
    multiTask: MultiTask,
    subjectRepository: SubjectRepository,
    datastore: Datastore,
    resources: Resources,
)
