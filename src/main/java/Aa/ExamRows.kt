package Aa

import app.datastore.Datastore
import app.datastore.SubjectRepository

/** The exam data source's rows (SwitchingProvider names it ButtonRowBinding, the name of a row binding). */
class ExamRows(
    subjectRepository: SubjectRepository,
    datastore: Datastore,
)
