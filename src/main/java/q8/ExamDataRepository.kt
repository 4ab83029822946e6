package q8

import android.content.res.Resources
import app.datastore.Datastore
import app.datastore.SubjectRepository
import app.questions.MockExamScorer
import app.ui2.DateTimeKt

/** The study plan's exam data. */
class ExamDataRepository(
    datastore: Datastore,
    handlerHolder: Q.HandlerHolder,
    resources: Resources,
    clock: DateTimeKt,
    subjectRepository: SubjectRepository,
    scorer: MockExamScorer,
)
