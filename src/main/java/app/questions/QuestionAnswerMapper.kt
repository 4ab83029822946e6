/*
 * Builds the results list by turning each answer of the current quiz into an AnswerResult, and
 * drops answers whose question can't be found through mapNotNull. acceptState pushes a new
 * QuizState into the view model's input.
 */
package app.questions

import app.quiz.AnswerResult
import model.QuizMode
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.UserExamMetadata
import java.util.Optional

// Pairs each answer of the quiz with its question; mock exams look the question up among the mock exam's questions
fun QuizResultsViewModel.toSetQuestionsAndAnswers(
    qotd: Optional<Question>,
    userExamMetadata: UserExamMetadata,
    hasPremiumAccess: Boolean
): QuizAction {
    val quiz = currentState().quiz
    return SetQuestionsAndAnswers(quiz.answers.mapNotNull { answer ->
        val questions = if (quiz.mode == QuizMode.MOCK_EXAM) {
            // A null mock exam id, an unknown mock exam or missing question data leaves questions
            // null, so every answer of that quiz is dropped.
            quiz.mockExam?.objectId?.let { quizMockExamId ->
                datastore.selectedExamData.examMetadata?.mockExams?.firstOrNull { mockExam ->
                    mockExam.objectId == quizMockExamId
                }?.let { mockExam ->
                    datastore.examQuestions?.lockedQuestionsById?.filter { (questionId, _) ->
                        questionId in mockExam.questionSerials
                    }
                }
            }
        } else {
            datastore.examQuestions?.unlockedQuestionsById
        }
        val question = questions?.get(answer.questionSerial)
        // Marks a question restricted only when the user lacks premium, the question is premium
        // and it isn't the question of the day.
        question?.let { q ->
            AnswerResult(
                question = q,
                answer = answer,
                questionIsFlagged = userExamMetadata.flaggedQuestionSerials?.contains(
                    q.serial
                ) == true,
                otherPremiumQuestionRestricted = !hasPremiumAccess && q.isPremium &&
                        qotd.orElse(null)?.serial != q.serial
            )
        }
    })
}

fun QuizResultsViewModel.acceptState(state: QuizState) {
    setInput(state)
}
