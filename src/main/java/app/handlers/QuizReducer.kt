/*
 * Turns quiz input streams into new screen state, choosing its job by `kind`: kind 0 folds session
 * actions into a fresh `State`, kind 1 turns keyword taps into `KeywordOpened`, and any other kind
 * turns choice taps into `SetQuiz`. The `KeywordOpened` and `SetQuiz` results are actions that
 * `reduce` itself handles, so tap handling works in two steps: map the tap, then reduce the
 * result. Both tap mappers read the rating entry at `state.quiz.selectedQuestionIndex`. As a
 * `Function<Long, State>` it ignores the tick and samples the view model's current state, and
 * choice taps can push correctness effects to the view model.
 */
package app.handlers

import p5.Analytics
import p5.EventBuilder
import analytics.StudyMode
import app.questiongrid.QuestionGridTab
import com.cyriro.android.api.common.Answer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import quizmodel.QuestionType
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode
import java.util.Locale

// kind 0 reduces session actions, kind 1 maps keyword taps, any other kind maps choice taps
class QuizReducer(
    private val viewModel: TakeQuizViewModel,
    private val kind: Int
) : BiFunction<Any, Any, Any>,
    Function<Long, State> {

    /**
     * The casts must match `kind`; pairing an instance with the wrong stream throws
     * ClassCastException before any state is touched.
     */
    override fun apply(first: Any, second: Any): Any =
        when (kind) {
            0 -> reduce(first as SessionStorage, second as State)
            1 -> onKeywordTapped(first as KeywordTapEvent, second as State)
            else -> onChoiceTapped(first as String, second as State)
        }

    override fun apply(tick: Long): State {
        return viewModel.currentState()
    }

    /**
     * Every branch returns a copy of `state` with only the fields of that action changed.
     */
    private fun reduce(action: SessionStorage, state: State): State =
        when (action) {
            is SetLoadingState -> state.copy(
                takeQuizLoadingState = action.state,
                quiz = (action.state as? QuestionsLoaded)?.let {
                    // Only a `QuestionsLoaded` state rebuilds `questionSerials`, in load order;
                    // other loading states keep the previous quiz.
                    state.quiz.copy(questionSerials = it.questionData.map { it.question.serial })
                } ?: state.quiz
            )

            is SetQuiz -> {
                // Example: finalized serials s1, s2, s3 answered wrong, right, right give a streak
                // of 2. A finalized serial with no answer is dropped by mapNotNull, so it does not
                // end the streak.
                val quiz = action.quiz
                // current streak of correct answers at the end of the finalized questions
                val streak = quiz
                    .finalizedQuestionSerials.mapNotNull { serial -> quiz.answers.firstOrNull { it.questionSerial == serial } }
                    .takeLastWhile { it.isCorrect }
                    .size

                val showMotivationalMoment: Boolean
                val lastMotivationalMomentStreak: Int
                // Outside LEVEL_UP, or in review mode, the moment is cleared and the remembered
                // streak resets to 0.
                if (!state.params.reviewMode && quiz.mode == QuizMode.LEVEL_UP) {
                    // The moment shows only on the emission where the selected index changes, so
                    // repeated emissions for the same question cannot trigger it. Afterwards
                    // `lastMotivationalMomentStreak` stays 5 in this branch, so a later streak of
                    // 5 does not show it again until the reset branch runs.
                    if (!state.showMotivationalMoment &&
                        streak == 5 &&
                        streak != state.lastMotivationalMomentStreak &&
                        state.quiz.selectedQuestionIndex != quiz.selectedQuestionIndex
                    ) {
                        showMotivationalMoment = true
                        lastMotivationalMomentStreak = streak
                    } else {
                        showMotivationalMoment = state.showMotivationalMoment
                        lastMotivationalMomentStreak = state.lastMotivationalMomentStreak
                    }
                } else {
                    showMotivationalMoment = false
                    lastMotivationalMomentStreak = 0
                }

                // This flag sticks once set. It checks against the previous state's serial list:
                // with 10 serials, index 9 sets it. With no serials the target is -1, so nothing
                // matches.
                val hasViewedLastQuestion = state.hasViewedLastQuestion || quiz.selectedQuestionIndex == state.quiz.questionSerials.size - 1

                state.copy(
                    quiz = quiz,
                    hasViewedLastQuestion = hasViewedLastQuestion,
                    showMotivationalMoment = showMotivationalMoment,
                    lastMotivationalMomentStreak = lastMotivationalMomentStreak
                )
            }

            is SetFlaggedQuestionSerialsAction -> state.copy(
                flaggedQuestionSerials = action.serials,
            )

            is SetTapEvent -> when (val tapEvent = action.tapEvent) {
                is SubmitTappedAction ->
                    state.copy(
                        hasSubmittedQuiz = tapEvent.hasSubmittedQuiz,
                        quiz = tapEvent.quiz,
                        tapEvent = tapEvent
                    )
                is DialogSubmitQuizTapped -> {
                    // Unlike `SubmitTappedAction`, which copies the flag from the event, a dialog
                    // submit always marks the quiz submitted.
                    state.copy(
                        hasSubmittedQuiz = true,
                        quiz = tapEvent.quiz,
                        tapEvent = tapEvent
                    )
                }
                is QuitRequested -> {
                    // Quitting resets the grid tab to ALL as well as recording the tap.
                    state.copy(
                        selectedQuestionGridTab = QuestionGridTab.ALL,
                        tapEvent = tapEvent
                    )
                }
                is NoneTarget -> {
                    // It only closes the keyword sheet and does not record the tap, so the
                    // previous `tapEvent` remains.
                    state.copy(isKeywordDefinitionSheetVisible = false)
                }
                else -> state.copy(tapEvent = tapEvent)
            }
            is SetShowCommunityStats -> {
                state.copy(showCommunityStats = action.show)
            }
            is ExplanationAction -> {
                state.copy(hasPremiumAccess = action.isPremium)
            }
            is SetShowPassage -> {
                // Adding a pair overwrites any earlier value for the same serial.
                state.copy(showPassageByQuestionSerial = state.showPassageByQuestionSerial + (action.serial to action.show))
            }
            is SetShowExplanation -> {
                state.copy(showExplanationByQuestionSerial = state.showExplanationByQuestionSerial + (action.serial to action.show))
            }
            is SetSelectedQuestionGridTab -> {
                state.copy(selectedQuestionGridTab = action.tab)
            }
            is SortAction -> {
                state.copy(
                    qotd = action.question
                )
            }
            is KeywordOpened -> {
                // The sheet is visible exactly when data is present. The null that
                // `onKeywordTapped` returns for an unknown keyword therefore closes it.
                state.copy(
                    keywordDefinitionSheetData = action.definitionData,
                    isKeywordDefinitionSheetVisible = action.definitionData != null
                )
            }
            is StateUpdate -> {
                state.copy(
                    keywordDefinitionRatings = action.ratings
                )
            }
            is ScoreAction -> {
                state.copy(levelUpProgress = action.progress)
            }
            is SetExamMetadataAction -> {
                // The mock exam is looked up again by the quiz's mock exam id in the new metadata.
                // It becomes null if the quiz has none, the list is null or no id matches.
                state.copy(
                    examMetadata = action.examMetadata,
                    mockExam = state.quiz.mockExam?.objectId?.let { mockExamId ->
                        action.examMetadata.mockExams?.firstOrNull { it.objectId == mockExamId }
                    }
                )
            }
            is SetShowMotivationalMoment -> {
                // The action's content is not read; the flag is always cleared. The remembered
                // streak is kept, which stops the same streak from showing it again.
                state.copy(showMotivationalMoment = false)
            }
            // Any other action leaves the state as it is.
            else -> state
        }

    /**
     * Returns null data when the selected index is out of range in `questionRatings` or no
     * definition matches. The match ignores case and takes the first hit.
     */
    private fun onKeywordTapped(tapEvent: KeywordTapEvent, state: State): KeywordOpened {
        val quiz = state.quiz
        val definition = state.questionRatings.getOrNull(quiz.selectedQuestionIndex)?.definitions?.firstOrNull {
            it.keyword.equals(tapEvent.selectedKeywordText, ignoreCase = true)
        }

        val keywordDefinition = if (definition != null) {
            val reviewMode = state.params.reviewMode
            // In review mode the logged quiz mode is the fixed value 10000 instead of the mode
            // ordinal.
            val quizMode = if (reviewMode) 10000 else quiz.mode.ordinal
            val studyMode = if (reviewMode) StudyMode.REVIEW else StudyMode.ACTIVE_QUIZ
            val location = tapEvent.location
            val examMetadata = viewModel.selectedExamData.examMetadata

            // Without exam metadata nothing is tracked, but the sheet data is still built.
            if (examMetadata != null) {
                // `Locale.ROOT` keeps the uppercase GUID the same on any device locale.
                val examGuid = examMetadata.compositeKey.examGuid.uppercase(Locale.ROOT)
                val event = EventBuilder()
                event.eventType = "Keyword Definition Viewed"
                event.eventProperties = mapOf(
                    "bundleId" to "YOUR_BUNDLE_ID",
                    "client" to "Android",
                    "definitionKeyword" to definition.keyword,
                    "examGuid" to examGuid,
                    "location" to location.value,
                    "quizMode" to quizMode,
                    "serial" to definition.serial,
                    "studyMode" to studyMode.value
                )
                Analytics.tracker.track(event)
            }

            KeywordDefinitionData(
                tapEvent = tapEvent,
                keywordDefinition = definition
            )
        } else {
            null
        }
        return KeywordOpened(keywordDefinition)
    }

    /**
     * `action` is the tapped choice. In review mode, or when no question sits at the selected
     * index, the quiz is passed on unchanged.
     */
    private fun onChoiceTapped(action: String, state: State): SetQuiz {
        val item = state.questionRatings.getOrNull(state.quiz.selectedQuestionIndex)
        val question = item?.question

        return if (
            !state.params.reviewMode &&
            question != null
        ) {
            val isMultipleChoiceQuestion = question.type == QuestionType.MULTIPLE_CHOICE

            // Auto-finalizing needs all four conditions; for example, a QOTD quiz never finalizes
            // here.
            val shouldFinalizeQuestion = isMultipleChoiceQuestion &&
                    state.quiz.submitAnswersMode == SubmitMode.AUTOMATIC &&
                    state.quiz.showAnswersMode == ShowAnswerMode.AS_I_GO &&
                    state.quiz.mode != QuizMode.QOTD

            val quiz = state.quiz.copy()

            val currentAnswer = quiz.answers.find { it.questionSerial == question.serial }
            val currentSelectedChoices = currentAnswer?.selectedChoices ?: setOf()

            val isCorrect: Boolean
            // Answers change only while the quiz has no objectId and the question is not
            // finalized. Otherwise correctness is recomputed from the stored choices, so
            // finalizing and the effect below still run.
            if (quiz.objectId == null && !quiz.finalizedQuestionSerials.contains(question.serial)) {
                // Ordinal 0 replaces the selection, 1 and 3 toggle the tapped choice, and 2 swaps
                // within a choice group. Example for 2: with groups [a,b] and [c,d], selected
                // {a,c}, tapping b gives {b,c}. Tapping a while {a} is selected removes and
                // re-adds a, so it stays selected. A choice in no group is toggled.
                val newSelectedChoices = when (question.type.ordinal) {
                    0 -> setOf(action)
                    2 -> {
                        val currentChoiceGroup = question.choiceGroups?.firstOrNull { group ->
                            group.any { currentSelectedChoices.contains(it) } && group.contains(action)
                        } ?: listOf()

                        if (currentChoiceGroup.isNotEmpty()) {
                            currentSelectedChoices.toMutableSet().apply {
                                // The group was picked because one of its members is selected, so
                                // this lookup finds one.
                                remove(currentChoiceGroup.firstOrNull { currentSelectedChoices.contains(it) }!!)
                                add(action)
                            }
                        } else {
                            if (currentSelectedChoices.contains(action)) {
                                currentSelectedChoices - action
                            } else {
                                currentSelectedChoices + action
                            }
                        }
                    }
                    1, 3 -> {
                        if (currentSelectedChoices.contains(action)) {
                            currentSelectedChoices - action
                        } else {
                            currentSelectedChoices + action
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown question type")
                }

                isCorrect = item.isCorrectFor(newSelectedChoices)
                val updatedAnswer = Answer(
                    isCorrect = isCorrect,
                    selectedChoices = newSelectedChoices,
                    questionSerial = question.serial
                )

                // The old answer is removed before the new one is added, keeping one answer per
                // serial.
                if (currentAnswer != null) {
                    quiz.answers = quiz.answers.minus(currentAnswer)
                }

                quiz.answers = quiz.answers.plus(updatedAnswer)
                // Tapping a choice always clears its crossed-out mark.
                quiz.setChoiceCrossedOut(question.serial, action, false)
            } else {
                isCorrect = item.isCorrectFor(currentSelectedChoices)
            }

            if (shouldFinalizeQuestion) {
                quiz.finalizeQuestion(question.serial)

                // The effect fires on every finalizing tap, even when the answers were left
                // unchanged above.
                viewModel.effects.onNext(CorrectnessEvent(isCorrect, false))
            }

            // The resulting `SetQuiz` goes back through `reduce`, which recomputes the streak and
            // the motivational moment.
            SetQuiz(quiz)
        } else {
            SetQuiz(state.quiz)
        }
    }
}
