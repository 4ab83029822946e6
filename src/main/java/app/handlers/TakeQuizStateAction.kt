package app.handlers

import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import java.util.Locale
import java.util.concurrent.TimeUnit
import model.QuizMode

/**
 * One action object per caseIndex. apply(Unit) loads the quiz questions. apply(input, state)
 * handles case 0 (keyword vote), case 2 (submit tap) and every other index (finalize toggle).
 */
internal class TakeQuizStateAction(
    private val owner: TakeQuizViewModel,
    private val caseIndex: Int,
) : rc.c_2<Unit, Any>, rc.g_2<Any, TakeQuizState, Any> {

    override fun apply(unit: Unit): Any = with(owner) {
        val params = currentState().params
        val quiz = params.quiz

        // Stored serials are resolved locally and never refetched. Serials missing from the map
        // are dropped, so the list can be shorter than questionSerials.
        val questionsSingle = if (quiz.questionSerials.isNotEmpty()) {
            val questionsById = dataStore.examQuestions?.let {
                // Mock exams look up lockedQuestionsById; every other mode looks up
                // unlockedQuestionsById.
                if (quiz.mode == QuizMode.MOCK_EXAM) it.lockedQuestionsById else it.unlockedQuestionsById
            } ?: emptyMap()
            val questions = quiz.questionSerials.mapNotNull { questionsById[it] }
            oc.e_2.h(questions)
        } else when (quiz.mode) {
            // A null request for the mode leaves questionsSingle null, which falls back to zc.r.B
            // below.
            QuizMode.MOCK_EXAM -> params.fetchMockExamQuestionsRequest?.let {
                dataStore.parseApi.fetchMockExamQuestions(it).timeout(dataStore.ioScheduler).j()
            }
            QuizMode.LEVEL_UP -> params.fetchLevelUpQuizQuestionsRequest?.let {
                dataStore.parseApi.fetchLevelUpQuizQuestions(it).timeout(dataStore.ioScheduler).j()
            }
            QuizMode.RECALL_CHALLENGE -> params.fetchRecallChallengeQuizQuestionsRequest?.let {
                dataStore.parseApi.fetchRecallChallengeQuestions(it).timeout(dataStore.ioScheduler).j()
            }
            else -> params.fetchQuizQuestionsRequest?.let {
                dataStore.parseApi.fetchQuizQuestions(it).timeout(dataStore.ioScheduler).j()
            }
        }

        val ioQuestionsSingle = questionsSingle ?: zc.r.B
        // Fixed 500 ms timer on ioScheduler, mapped to NoAction.
        val timerSingle = oc.e_2.u(500L, TimeUnit.MILLISECONDS, ioScheduler)

        oc.e_2.k(
            ioQuestionsSingle.j { updateQuizAnswers(it, quiz) },
            timerSingle.j { NoAction }
        ).o(QuestionsLoading)
            .q(QuestionsLoadFailed)
            .j(TakeQuizMappers.TO_ACTION)
    }

    override fun apply(input: Any, state: TakeQuizState): Any {
        return with(owner) {
            when (caseIndex) {
                0 -> {
                    val entry = input as Pair<KeywordDefinitionSheetData, KeywordVote>
                    val stateRatings = entry.first
                    val vote = entry.second

                    // Copy, so the map held by state is not changed by the vote below.
                    val ratings = LinkedHashMap(state.keywordDefinitionRatings)
                    val definition = stateRatings.keywordDefinition
                    val oldVote = ratings[definition]
                    // Changes to the like and dislike counts caused by replacing the previous vote
                    val (likeValue, dislikeValue) = when (vote) {
                        // Example: switching from Dislike to Like sends likeValue 1 and
                        // dislikeValue -1. Clearing a Like with None sends -1 and 0.
                        KeywordVote.Like -> 1 to
                            (if (oldVote == KeywordVote.Dislike) -1 else 0)
                        KeywordVote.Dislike -> (if (oldVote == KeywordVote.Like) -1 else 0) to
                            1
                        KeywordVote.None -> (if (oldVote == KeywordVote.Like) -1 else 0) to
                            (if (oldVote == KeywordVote.Dislike) -1 else 0)
                    }

                    // The vote is sent only when exam metadata, its key and a guid all exist.
                    // Locale.ROOT keeps the uppercased guid the same on every device locale.
                    dataStore.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT)?.let { guid ->
                        val submission = SubmitKeywordDefinitionVoteRequest(
                            definition.keyword,
                            guid,
                            definition.definition,
                            likeValue,
                            dislikeValue
                        )
                        Ac.l(dataStore.parseApi.submitKeywordDefinitionVote(submission), null, Unit)
                            .i(dataStore.ioScheduler)
                            .timeout(dataStore.ioScheduler)
                            .f()
                    }

                    // Clearing a vote with None logs no analytics event.
                    if (vote != KeywordVote.None) {
                        // Review mode is reported as 10000 instead of the quiz mode code.
                        val quizMode = if (state.params.reviewMode) 10000 else state.quiz.mode.code
                        val location = stateRatings.origin.location.value
                        val isPositive = vote == KeywordVote.Like
                        // Exam metadata here comes from analytics.userExamState, not dataStore.
                        // The event is skipped when it is null.
                        analytics.userExamState.selectedExamData.examMetadata?.let {
                            val examGuid = it.compositeKey.examGuid.uppercase(Locale.ROOT)
                            val event = p5.e_2()
                            event.O = "Definition Feedback Submitted"
                            event.P = mapOf(
                                "bundleId" to "tVMt7KCrkQ",
                                "client" to "Android",
                                "definitionKeyword" to definition.keyword,
                                "examGuid" to examGuid,
                                "isFeedbackPositive" to isPositive,
                                "location" to location,
                                "quizMode" to quizMode,
                                "serial" to definition.definition
                            )
                            p5.b_2.b(p5.c_2.b, event)
                        }
                    }

                    val mutableRatings = ratings
                    // None is stored as a value, not removed from the map.
                    mutableRatings[definition] = vote
                    StateUpdate(Pe.b_2.y(mutableRatings))
                }

                2 -> {
                    val quiz = state.quiz
                    // Branches are chosen by the declaration position of the quiz mode
                    when (quiz.mode.ordinal) {
                        0 -> {
                            // A second tap after submitting does nothing.
                            if (state.isAnswerSubmitted) {
                                NoAction
                            } else {
                                val updatedQuiz = updateQuizAnswers(quiz)
                                // A quiz with no answers counts as incorrect.
                                val isCorrect = updatedQuiz.answers.firstOrNull()?.isCorrect ?: false
                                mutableEffects.i(CorrectnessEvent(isCorrect, isCorrect))
                                mutableViewState.i(isCorrect)
                                SubmitTappedAction(updatedQuiz, true)
                            }
                        }
                        // Submits the quiz as is, without updating its answers.
                        7 -> SubmitTappedAction(quiz, false)
                        10 -> SubmitTappedAction(quiz, false)
                        else -> {
                            val complete = state.isQuizComplete()
                            val exceededTime = quiz.isTimeLimitExceeded()
                            // Answers are updated only when the quiz is complete or its time limit
                            // has passed.
                            if (complete || exceededTime) {
                                val updatedQuiz = updateQuizAnswers(quiz)
                                SubmitTappedAction(updatedQuiz, true)
                            } else {
                                SubmitTappedAction(quiz, false)
                            }
                        }
                    }
                }

                else -> {
                    val quiz = state.quiz
                    // An out-of-range index means there is no current question. The return exits
                    // apply itself, not just the with block.
                    val activeSerial = quiz.questionSerials.getOrNull(quiz.currentQuestionIndex)
                    if (activeSerial == null) {
                        return Unit
                    }

                    val isFinished = activeSerial in state.finalizedQuestionSerials
                    // The new flag is the inverse of the current membership, so each call toggles
                    // the question.
                    val isNowFinalized = !isFinished
                    // Without exam metadata or a composite key, neither local nor remote state
                    // changes.
                    val currentMetadata = dataStore.selectedExamData.examMetadata ?: return Unit
                    val compositeKey = currentMetadata.compositeKey ?: return Unit

                    val userMetadata = dataStore.userExamMetadata?.let { meta ->
                        val finalized = meta.finalizedQuestionSerials
                        val updatedFinalized = if (isFinished) {
                            // Removing from a null list gives an empty list. Adding to one creates
                            // a single-item list.
                            if (finalized != null) finalized - activeSerial else emptyList()
                        } else {
                            if (finalized != null) finalized + activeSerial else listOf(activeSerial)
                        }
                        meta.copy(finalizedQuestionSerials = updatedFinalized)
                    }
                    // The local copy is updated before the request is sent. It stays null when no
                    // user metadata exists.
                    dataStore.userExamMetadata = userMetadata

                    // The guid comes from the metadata just written. No request is made without
                    // it.
                    val updatedMetadata = dataStore.userExamMetadata
                    updatedMetadata?.examGuid?.let { guid ->
                        dataStore.parseApi.finalizeQuestion(isNowFinalized, activeSerial, guid)
                            .e(Ac.h_2.a)
                            .i(dataStore.ioScheduler)
                            .timeout(dataStore.ioScheduler)
                            .g(vc.d_2(0, { dataStore.emitUserExamMetadata(compositeKey) }, tc.b_2.e))
                    }
                    Unit
                }
            }
        }
    }
}
