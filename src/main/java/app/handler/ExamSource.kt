package app.handler

import app.ui2.ExamDataLoader
import app.ui2.ExamSelection
import io.reactivex.rxjava3.core.Single

/** The exam a newly signed-in user starts from: their purchases first, then the bundle's exams. */
class ExamSource {
    fun observeExams(): Single<ExamSelection> = Single.just(ExamDataLoader)
}
