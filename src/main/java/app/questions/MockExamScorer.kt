package app.questions

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question

/** Scores a mock exam by domain, the questions' subjects. */
class MockExamScorer {
    /**
     * Each subject's share of correct answers, subjects in order of first appearance. questions and
     * answers pair up by position.
     */
    fun scoreByDomain(questions: List<Question>, answers: List<Answer>): Map<String, Float> =
        questions.zip(answers)
            .groupBy({ it.first.subject.name }, { it.second.isCorrect })
            .mapValues { (_, correct) -> correct.count { it }.toFloat() / correct.size }
}
