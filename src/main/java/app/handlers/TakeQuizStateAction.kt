/*
 * Builds the quiz view model's actions from its current state. The single-argument apply ignores
 * caseIndex and returns a stream that emits a loading action first, then the loaded questions
 * together with an item from a 500 ms timer, turning any error into a failure action and passing
 * each item through QuizStateFunctions.Case8. The two-argument apply picks a branch by caseIndex:
 * 0 records a keyword definition vote, 2 decides how a submit tap is handled, and every other
 * index toggles the flag on the selected question. Vote and flag requests are subscribed inside
 * apply and never delay its return value.
 */
package app.handlers

import app.keyword.KeywordDefinitionRating
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Locale
import java.util.concurrent.TimeUnit
import model.QuizMode

internal class TakeQuizStateAction(
    private val owner: TakeQuizViewModel,
    private val caseIndex: Int,
) : Function<Unit, Any>, BiFunction<Any, State, Any> {

    override fun apply(unit: Unit): Any = with(owner) {
        val params = currentState().params
        // The quiz of the state: in review mode, only its answered questions.
        val quiz = currentState().quiz

        // Locked questions are read for mock exams and unlocked ones otherwise; serials missing
        // from the map are dropped, and with no cached exam questions the result is an empty list.
        val questionsSingle = if (quiz.questionSerials.isNotEmpty()) {
            val questionsById = datastore.examQuestions?.let {
                if (quiz.mode == QuizMode.MOCK_EXAM) it.lockedQuestionsById else it.unlockedQuestionsById
            } ?: emptyMap()
            val questions = quiz.questionSerials.mapNotNull { questionsById[it] }
            Observable.just(questions)
        } else when (quiz.mode) {
            // A null request for the mode leaves questionsSingle null, which falls back to an
            // empty source below.
            QuizMode.MOCK_EXAM -> params.fetchMockExamQuestionsRequest?.let {
                datastore.parseApi.fetchMockExamQuestions(it).subscribeOn(datastore.ioScheduler).toObservable()
            }
            QuizMode.LEVEL_UP -> params.fetchLevelUpQuizQuestionsRequest?.let {
                datastore.parseApi.fetchLevelUpQuizQuestions(it).subscribeOn(datastore.ioScheduler).toObservable()
            }
            QuizMode.RECALL_CHALLENGE -> params.fetchRecallChallengeQuizQuestionsRequest?.let {
                datastore.parseApi.fetchRecallChallengeQuestions(it).subscribeOn(datastore.ioScheduler).toObservable()
            }
            else -> params.fetchQuizQuestionsRequest?.let {
                datastore.parseApi.fetchQuizQuestions(it).subscribeOn(datastore.ioScheduler).toObservable()
            }
        }

        // An empty source adds no loaded action, so the stream then emits only the loading item
        // and the timer's item.
        val ioQuestionsSingle = questionsSingle ?: Observable.empty()
        // Fixed 500 ms timer on ioScheduler: a load still running then becomes SlowLoading.
        val timerSingle = Observable.timer(500L, TimeUnit.MILLISECONDS, ioScheduler)

        // Each question is paired with the first exam content item of the same serial, or null,
        // and with every keyword definition, across all lists in the map, that carries that
        // serial.
        Observable.merge(
            ioQuestionsSingle.map { questions ->
                // The loaded questions, each with its content and the keyword definitions of its text
                QuestionsLoaded(ArrayList(questions.map { question ->
                    QuestionData(
                        question,
                        datastore.examContent?.items?.firstOrNull { it.serial == question.serial },
                        datastore.keywordDefinitions.values.flatten().filter { it.serial == question.serial },
                    )
                }))
            },
            timerSingle.map(QuizDialogReducer(owner, 1))
        ).startWithItem(QuestionsLoading)
            .onErrorReturnItem(QuestionsLoadFailed)
            .map(QuizStateFunctions.Case8)
    }

    /**
     * Returns the action for caseIndex; input is read only by case 0, which needs a pair of
     * definition data and the new rating.
     */
    override fun apply(input: Any, state: State): Any {
        return with(owner) {
            when (caseIndex) {
                0 -> {
                    val entry = input as Pair<KeywordDefinitionData, KeywordDefinitionRating>
                    val stateRatings = entry.first
                    val vote = entry.second

                    // Works on a copy so the state's own map is left untouched; ratings are keyed
                    // by the definition's definition field.
                    val ratings = LinkedHashMap(state.keywordDefinitionRatings)
                    val definition = stateRatings.keywordDefinition
                    val oldVote = ratings[definition.definition]
                    // Changes to the like and dislike counts caused by replacing the previous vote
                    val (likeValue, dislikeValue) = when (vote) {
                        // For example, a Like replacing a Dislike yields 1 and -1, and None
                        // replacing a Like yields -1 and 0.
                        KeywordDefinitionRating.Like -> 1 to
                            (if (oldVote == KeywordDefinitionRating.Dislike) -1 else 0)
                        KeywordDefinitionRating.Dislike -> (if (oldVote == KeywordDefinitionRating.Like) -1 else 0) to
                            1
                        KeywordDefinitionRating.None -> (if (oldVote == KeywordDefinitionRating.Like) -1 else 0) to
                            (if (oldVote == KeywordDefinitionRating.Dislike) -1 else 0)
                    }

                    // The vote is sent only when the selected exam has a guid, upper-cased with
                    // the root locale so the result does not vary with the device locale.
                    selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT)?.let { guid ->
                        val submission = SubmitKeywordDefinitionVoteRequest(
                            definition.keyword,
                            guid,
                            definition.definition,
                            likeValue,
                            dislikeValue
                        )
                        // A failed vote is dropped.
                        datastore.parseApi.submitKeywordDefinitionVote(submission).map { }
                            .onErrorReturnItem(Unit)
                            .subscribeOn(datastore.ioScheduler)
                            .subscribe()
                    }

                    // Clearing a vote to None is still sent to the API above but logs no analytics
                    // event.
                    if (vote != KeywordDefinitionRating.None) {
                        // Review mode overrides the quiz mode with a fixed 10000; otherwise the
                        // mode's ordinal is logged.
                        val quizMode = if (state.params.reviewMode) 10000 else state.quiz.mode.ordinal
                        val location = stateRatings.tapEvent.location.value
                        val isPositive = vote == KeywordDefinitionRating.Like
                        // Exam metadata here comes from the analytics' exam state, not the data
                        // store. The event is skipped when it is null.
                        analytics.amplitudeWrapper.selectedExamData.examMetadata?.let {
                            val examGuid = it.compositeKey.examGuid.uppercase(Locale.ROOT)
                            val event = p5.EventBuilder()
                            event.eventType = "Definition Feedback Submitted"
                            event.eventProperties = mapOf(
                                "bundleId" to "tVMt7KCrkQ",
                                "client" to "Android",
                                "definitionKeyword" to definition.keyword,
                                "examGuid" to examGuid,
                                "isFeedbackPositive" to isPositive,
                                "location" to location,
                                "quizMode" to quizMode,
                                "serial" to definition.definition
                            )
                            p5.Analytics.tracker.track(event)
                        }
                    }

                    // None is stored like any other rating, so the next change compares against it
                    // and subtracts nothing.
                    val mutableRatings = ratings
                    mutableRatings[definition.definition] = vote
                    StateUpdate(mutableRatings.toMap())
                }

                2 -> {
                    val quiz = state.quiz
                    // Branches are chosen by the declaration position of the quiz mode
                    when (quiz.mode.ordinal) {
                        // The first declared mode submits at once unless the quiz was already
                        // submitted, judging correctness from the first answer only, false when
                        // there is none, and pushing that result to both the effects and
                        // view-state subjects before returning the action.
                        0 -> {
                            if (state.hasSubmittedQuiz) {
                                NoAction
                            } else {
                                val updatedQuiz = TakeQuizViewModel.updateQuizAnswers(owner, quiz)
                                val isCorrect = updatedQuiz.answers.firstOrNull()?.isCorrect ?: false
                                mutableEffects.onNext(CorrectnessEvent(isCorrect, isCorrect))
                                mutableViewState.onNext(isCorrect)
                                SubmitTappedAction(updatedQuiz, true)
                            }
                        }
                        // Modes at ordinals 7 and 10 pass the quiz through unchanged with false.
                        7 -> SubmitTappedAction(quiz, false)
                        10 -> SubmitTappedAction(quiz, false)
                        else -> {
                            // Other modes update the answers and pass true only when
                            // isQuizComplete holds or the time limit has run out; otherwise the
                            // unchanged quiz goes with false.
                            val complete = state.isQuizComplete()
                            val exceededTime = quiz.isTimeLimitExceeded()
                            if (complete || exceededTime) {
                                val updatedQuiz = TakeQuizViewModel.updateQuizAnswers(owner, quiz)
                                SubmitTappedAction(updatedQuiz, true)
                            } else {
                                SubmitTappedAction(quiz, false)
                            }
                        }
                    }
                }

                else -> {
                    val quiz = state.quiz
                    // getOrNull yields null when the selected index is outside the serial list,
                    // and the branch then ends with no change.
                    val activeSerial = quiz.questionSerials.getOrNull(quiz.selectedQuestionIndex)
                    if (activeSerial == null) {
                        return Unit
                    }

                    // The state's flag set decides the direction: a flagged question is unflagged
                    // and an unflagged one is flagged, and isNowFinalized is the new flag value
                    // sent to the API.
                    val isFinished = activeSerial in state.flaggedQuestionSerials
                    val isNowFinalized = !isFinished
                    // Without exam metadata the branch returns before touching the data store.
                    val currentMetadata = selectedExamData.examMetadata ?: return Unit
                    val compositeKey = currentMetadata.compositeKey

                    // Removing from a null list gives an empty list and adding to one gives a
                    // single-item list; if the data store holds no user metadata it stays null.
                    val userMetadata = datastore.userExamMetadata?.let { meta ->
                        val finalized = meta.flaggedQuestionSerials
                        val updatedFinalized = if (isFinished) {
                            if (finalized != null) finalized - activeSerial else emptyList()
                        } else {
                            if (finalized != null) finalized + activeSerial else listOf(activeSerial)
                        }
                        meta.copy(flaggedQuestionSerials = updatedFinalized)
                    }
                    datastore.userExamMetadata = userMetadata

                    // The guid comes from the metadata just written. No request is made without
                    // it. A failed request still publishes the local copy.
                    val updatedMetadata = datastore.userExamMetadata
                    // The request is subscribed here and not returned, so the branch yields Unit
                    // before the server answers.
                    updatedMetadata?.examGuid?.let { guid ->
                        datastore.parseApi.flagQuestion(isNowFinalized, activeSerial, guid)
                            .ignoreElement()
                            .onErrorComplete()
                            .subscribeOn(datastore.ioScheduler)
                            .subscribe { datastore.emitUserExamMetadata(compositeKey) }
                    }
                    Unit
                }
            }
        }
    }
}
