/*
 * Drives the quiz-taking screen. The init block reads the launch params and the logged-in user
 * from saved state and the datastore, then registers the starting State. mapInput turns each State
 * into one event for the screen, such as a dialog, a navigation step or nothing, based on the
 * pending tap, the loading state and time or expiry limits. processItem builds the full
 * TakeQuizViewState from the same State. updateQuizAnswers builds the finished quiz, reading
 * questionRatings from the view model's current state, then stores the result and starts a
 * background sync.
 */
package app.handlers

import androidx.lifecycle.SavedStateHandle
import app.analytics.tracking.AnalyticsTracker
import app.binding.LoadingButtonBinding
import app.datastore.Datastore
import app.datastore.SelectedExamData
import io.reactivex.rxjava3.subjects.PublishSubject
import app.keyword.KeywordDefinitionRating
import app.qotd.QotdSource
import app.questiongrid.EmptyGridMessage
import app.questiongrid.GridItem
import app.questiongrid.QuestionGridState
import app.questiongrid.QuestionGridTab
import model.QuizMode
import model.SubmitMode
import app.ui2.DateTimeKt
import app.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Scheduler
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.util.AccessibleText
import kotlin.math.abs

/**
 * The three type arguments match the overrides below: State is the input, TakeQuizEvent is what
 * mapInput returns and TakeQuizViewState is what processItem returns.
 */
class TakeQuizViewModel(
    val savedStateHandle: SavedStateHandle,
    val selectedExamData: SelectedExamData,
    val loadingButtonBinding: LoadingButtonBinding,
    val inProgressQuizStore: InProgressQuizStore,
    val datastore: Datastore,
    val qotdSource: QotdSource,
    val analytics: AnalyticsTracker,
    val currentDateTimeWrapper: DateTimeKt,
    val ioScheduler: Scheduler
) : BaseViewModel<State, TakeQuizEvent, TakeQuizViewState>() {

    /**
     * Starts true, and in the code shown here only updateQuizAnswers sets it to false, just before
     * it saves the finished quiz.
     */
    var isPristine = true

    // Whether a submitted question of the day was answered correctly.
    val mutableViewState = PublishSubject.create<Boolean>()
    /**
     * viewState and effects hold the same PublishSubject references as their mutable counterparts,
     * so anything emitted on one is seen through the other; subscribers receive only items emitted
     * after they subscribe.
     */
    val viewState = mutableViewState

    val mutableEffects = PublishSubject.create<SideEffect>()
    val effects = mutableEffects

    init {
        // Construction fails with IllegalArgumentException when params are missing, when no user
        // is logged in, or when that user has no objectId, so the initial state is never
        // registered without all three.
        val params = savedStateHandle.get<TakeQuizParams>("Params")
            ?: throw IllegalArgumentException("Params must be provided to TakeQuizFragment.")
        val currentUser = datastore.currentUser
            ?: throw IllegalArgumentException("You must be logged in to open TakeQuizFragment.")
        val currentUserId = currentUser.objectId
            ?: throw IllegalArgumentException("You must be logged in to open TakeQuizFragment.")
        // In review mode only the answered questions are shown
        val currentQuiz = if (params.reviewMode) {
            // The answered serials replace the quiz's list in the order of the answers list; for
            // example, serials [a, b, c] with answers for c and then a become [c, a].
            params.quiz.copy(
                questionSerials = params.quiz.answers.map { it.questionSerial }
            )
        } else {
            params.quiz.copy()
        }

        // Tracked once each time a view model is constructed, before any state exists.
        analytics.customerIOWrapper.trackEvent("Quiz Activity")

        // The arguments are positional, so their order must match State's constructor. The state
        // starts with the idle tap action, the ALL grid tab, questions not loaded, empty maps and
        // lists, and a trailing 0.
        val initialState = State(
            params,
            currentUserId,
            currentDateTimeWrapper.today(),
            currentQuiz,
            null,
            null,
            emptyMap(),
            emptyMap(),
            emptyList(),
            false,
            QuizActionIdle,
            false,
            false,
            QuestionGridTab.ALL,
            false,
            null,
            QuestionsNotLoaded,
            false,
            null,
            null,
            false,
            emptyMap(),
            0
        )
        setInput(initialState)
    }

    /**
     * The checks run in a fixed order of precedence. A handled tap suppresses everything else.
     * Next come the unavailable quiz, an unsubmitted mock exam past its limit and an unsubmitted
     * expired assignment, all of which are checked before the tap itself is looked at. For
     * example, a SubmitTappedAction on an unsubmitted mock exam that is out of time returns
     * ShowMockExamTimeUpDialog, not a submit dialog.
     */
    override fun mapInput(state: State): TakeQuizEvent {
        val action = state.tapEvent
        if (action == QuizActionHandled) {
            return NoEvent
        }
        val quiz = state.quiz
        // A quiz is unavailable when its questions loaded but none of them could be found.
        if (state.takeQuizLoadingState is QuestionsLoaded && quiz.questionSerials.isEmpty()) {
            return ShowQuizUnavailableDialog
        }
        val isSubmitted = state.hasSubmittedQuiz
        if (quiz.mode == QuizMode.MOCK_EXAM && quiz.isTimeLimitExceeded() && !isSubmitted) {
            return ShowMockExamTimeUpDialog
        }
        val serials = quiz.questionSerials
        if (quiz.mode == QuizMode.ASSIGNMENT && quiz.isAssignmentExpired && !isSubmitted) {
            // This carries the answered count and the total number of serials; with 3 of 10
            // questions answered, the event is ShowAssignmentExpiredDialog(3, 10).
            return ShowAssignmentExpiredDialog(state.countAnsweredQuestions(), serials.size)
        }
        if (action is DialogSubmitQuizTapped) {
            val finishedQuiz = action.quiz
            // Routing goes by the enum's declaration position, not by its name, so reordering
            // QuizMode changes which screen each mode opens. Position 0 produces no navigation at
            // all.
            return when (finishedQuiz.mode.ordinal) {
                0 -> NoEvent
                7 -> GoToMockExamScoringScreen(finishedQuiz)
                // Only this mode carries state.levelUpProgress into the animation screen; position 9
                // passes the quiz unchanged.
                8 -> GoToPostQuizAnimationScreen(finishedQuiz.copy(levelUpProgress = state.levelUpProgress))
                9 -> GoToPostQuizAnimationScreen(finishedQuiz)
                else -> GoToQuizResults(finishedQuiz)
            }
        }
        // A QOTD submit falls through to IdleEvent. For other modes, an already submitted quiz
        // goes straight to its result screen; position 7 has no branch here, so it reaches
        // GoToQuizResults.
        if (action is SubmitTappedAction) {
            val submittedQuiz = action.quiz
            val size = submittedQuiz.questionSerials.size
            val submittedMode = submittedQuiz.mode
            if (submittedMode != QuizMode.QOTD) {
                if (isSubmitted) {
                    return when (submittedMode.ordinal) {
                        8 -> GoToPostQuizAnimationScreen(submittedQuiz.copy(levelUpProgress = state.levelUpProgress))
                        9 -> GoToPostQuizAnimationScreen(submittedQuiz)
                        else -> GoToQuizResults(submittedQuiz)
                    }
                }
                // Once the time limit is exceeded, the incomplete dialog is skipped. Otherwise, 7
                // of 10 questions answered gives ShowIncompleteQuizDialog(mode, 7, 10). A complete
                // quiz in a mode other than mock exam or assignment falls through to IdleEvent.
                if (!submittedQuiz.isTimeLimitExceeded() && !state.isQuizComplete()) {
                    return ShowIncompleteQuizDialog(submittedQuiz.mode, state.countAnsweredQuestions(), size)
                }
                val finalMode = submittedQuiz.mode
                if (finalMode == QuizMode.MOCK_EXAM) {
                    return ShowSubmitMockExamDialog(size)
                }
                if (finalMode == QuizMode.ASSIGNMENT) {
                    return ShowSubmitAssignmentExamDialog(size)
                }
            }
        } else if (action == QuitRequested) {
            // Quitting with no answers, in QOTD mode or in review mode returns NoEvent. A timed
            // quiz with time left gets its own dialog, and every other case gets the generic
            // dialog with the answered and total counts.
            val answeredCount = state.countAnsweredQuestions()
            if (answeredCount != 0) {
                val quizMode = quiz.mode
                if (quizMode != QuizMode.QOTD && !state.params.reviewMode) {
                    if (quizMode == QuizMode.TIMED && !quiz.isTimeLimitExceeded()) {
                        return ShowQuitTimedQuizDialog(answeredCount)
                    }
                    return ShowQuitQuizDialog(answeredCount, serials.size, quiz.mode)
                }
            }
            return NoEvent
        } else if (action == LeaveRequested) {
            // Leaving is unconditional and needs no confirmation here.
            return LeaveQuiz
        }
        // Reached for the idle tap action, for any unmatched tap and for submits that need no
        // dialog.
        return IdleEvent
    }

    /**
     * Builds the whole screen from the state passed in and the binding's resources, without
     * changing that state. The header, rows, buttons and grid are all derived from the same quiz,
     * current index and loading state.
     */
    override fun processItem(state: State): TakeQuizViewState {
        val binding = loadingButtonBinding
        val quiz = state.quiz
        val currentIndex = quiz.selectedQuestionIndex
        val headerTextProvider = binding
        val mode = quiz.mode
        val params = state.params
        val reviewMode = params.reviewMode
        // QOTD quizzes, and timed or mock exam quizzes outside review, get one value. All other
        // quizzes get one of two values, chosen by review mode.
        val headerVisibility = if (mode != QuizMode.QOTD && (mode != QuizMode.TIMED && mode != QuizMode.MOCK_EXAM || reviewMode)) {
            if (reviewMode) 8 else 0
        } else {
            4
        }
        val serials = quiz.questionSerials
        var timerText = ""
        // The review title uses a 1-based position; zero-based index 2 of 5 serials gives "3 / 5",
        // with a spoken description taken from resources for the same two numbers. A missing title
        // becomes empty.
        val reviewTitle = if (reviewMode && mode != QuizMode.QOTD) {
            val title = params.reviewModeTitle ?: ""
            val number = currentIndex + 1
            val total = serials.size
            val progressText = "$number / $total"
            val progressDescription = headerTextProvider.resources.getString(2132018551, number, total)
            ToolbarState(title, AccessibleText(progressText, progressDescription))
        } else {
            null
        }

        val questionsState = state.takeQuizLoadingState
        val questionsLoaded = questionsState is QuestionsLoaded
        val timerState = if (questionsLoaded && !reviewMode) {
            if (quiz.mode == QuizMode.TIMED || quiz.mode == QuizMode.MOCK_EXAM) {
                // Worked example: a 30-minute limit with 1700 seconds spent leaves 1800 − 1700 =
                // 100 seconds. A bucket of 5 gives a 300-second warning threshold, and 100 < 300
                // selects the second colour and icon pair. The first pair is kept while the
                // remaining time is at or above the threshold, or when time has run over and extra
                // time is allowed.
                val limitSeconds = quiz.timeLimitMinutes * 60L
                val remainingSeconds = limitSeconds - quiz.durationSeconds
                val warningSeconds = quiz.timeLimitBucket * 60
                val colorRes: Int
                val iconRes: Int
                if (remainingSeconds < 0L && quiz.allowExtraTime || remainingSeconds >= warningSeconds) {
                    colorRes = 2131100998
                    iconRes = 2131231226
                } else {
                    colorRes = 2131100826
                    iconRes = 2131231270
                }
                if (quiz.mode == QuizMode.TIMED || quiz.mode == QuizMode.MOCK_EXAM) {
                    timerText = if (quiz.isTimeLimitExceeded()) {
                        "0:00:00"
                    } else {
                        // h:mm:ss, prefixed with "+" once the time limit is exceeded
                        val hours = abs(remainingSeconds / 3600).toInt()
                        val minutes = abs(remainingSeconds % 3600 / 60).toInt()
                        val seconds = abs(remainingSeconds % 60).toInt()
                        val minutesText = if (minutes > 9) minutes.toString() else "0$minutes"
                        val secondsText = if (seconds > 9) seconds.toString() else "0$seconds"
                        if (remainingSeconds < 0L) {
                            "+$hours:$minutesText:$secondsText"
                        } else {
                            "$hours:$minutesText:$secondsText"
                        }
                    }
                }
                TimerState(timerText, colorRes, iconRes)
            } else {
                null
            }
        } else {
            null
        }
        val header = HeaderState(headerVisibility, reviewTitle, timerState)

        val rowFactory = binding.factory
        val currentSerial = serials.getOrNull(currentIndex)
        // indexOf returns the first position of the serial. Next is only possible when that
        // position is before the last one and time has not run out.
        val canGoNext = questionsLoaded && currentSerial != null &&
            serials.indexOf(currentSerial) < serials.size - 1 && !quiz.isTimeLimitExceeded()
        val currentDate = state.currentDate
        val rows = if (questionsLoaded) {
            val loadedState = questionsState as QuestionsLoaded
            // Rows follow the order of questionData, not of serials. Each row finds its answer by
            // serial, treats a missing map entry as false, and shows no community stats when there
            // is no exam metadata.
            loadedState.questionData.mapIndexed { index, item ->
                val number = index + 1
                val question = item.question
                val serial = question.serial
                val answer = quiz.answers.firstOrNull { it.questionSerial == serial }
                val total = loadedState.questionData.size
                val isAnswerShown = state.showPassageByQuestionSerial[serial] == true
                val isExplanationShown = state.showExplanationByQuestionSerial[serial] == true
                val examMetadata = state.examMetadata
                val communityStatsEnabled = if (examMetadata != null) examMetadata.isCommunityStatsEnabled else false
                val isFinalized = quiz.finalizedQuestionSerials.contains(serial)
                rowFactory.buildQuestionRow(
                    params.reviewMode,
                    state.quiz,
                    item,
                    state.qotd,
                    currentDate,
                    number,
                    total,
                    answer,
                    isAnswerShown,
                    isExplanationShown,
                    communityStatsEnabled,
                    isFinalized,
                    state.showCommunityStats,
                    state.hasPremiumAccess,
                    canGoNext
                )
            }
        } else {
            // While the questions are not loaded, placeholders are chosen by the mode of the
            // original params quiz. Position 7 uses the mock exam's serial count, or 1 when there
            // is no mock exam. Positions 8 and 9 get a single "1 of 1" row. All other modes get
            // one row per requested question, or none when there is no request.
            when (params.quiz.mode.ordinal) {
                7 -> {
                    val mockExam = state.mockExam
                    val total = if (mockExam != null) mockExam.questionSerials.size else 1
                    listOf(
                        rowFactory.buildLoadingRow(
                            params.reviewMode,
                            state.quiz,
                            currentDate,
                            1,
                            total,
                            questionsState == QuestionsLoading,
                            questionsState == QuestionsLoadFailed
                        )
                    )
                }
                8, 9 -> listOf(
                    rowFactory.buildLoadingRow(
                        params.reviewMode,
                        state.quiz,
                        currentDate,
                        1,
                        1,
                        questionsState == QuestionsLoading,
                        questionsState == QuestionsLoadFailed
                    )
                )
                else -> {
                    val request = params.fetchQuizQuestionsRequest
                    if (request != null) {
                        (0 until request.questionCount).map { position ->
                            rowFactory.buildLoadingRow(
                                params.reviewMode,
                                state.quiz,
                                currentDate,
                                position + 1,
                                request.questionCount,
                                questionsState == QuestionsLoading,
                                questionsState == QuestionsLoadFailed
                            )
                        }
                    } else {
                        emptyList()
                    }
                }
            }
        }

        val quizMode = quiz.mode
        val allAnswered = state.isQuizComplete()
        // The button appears when all questions are answered, when time is exceeded, or for a
        // non-QOTD quiz whose last question has been viewed. For example, a non-QOTD quiz with 5
        // of 10 answered and the last question viewed shows it with the first colour pair.
        val showSubmit = !(!allAnswered && (quizMode == QuizMode.QOTD || !state.hasViewedLastQuestion) && !quiz.isTimeLimitExceeded())
        val isOverlayVisible = state.isKeywordDefinitionSheetVisible
        val isSubmitted = state.hasSubmittedQuiz
        val submitButton = if (!reviewMode && showSubmit) {
            // The submitted text takes priority over the mode-specific texts.
            val textRes = if (isSubmitted) {
                2132018844
            } else if (quizMode == QuizMode.QOTD) {
                2132018856
            } else if (quizMode == QuizMode.MOCK_EXAM) {
                2132018857
            } else {
                2132018858
            }
            val backgroundColorRes: Int
            val textColorRes: Int
            if (quiz.mode != QuizMode.QOTD && !allAnswered) {
                backgroundColorRes = 2131099783
                textColorRes = 2131100976
            } else {
                backgroundColorRes = 2131099770
                textColorRes = 2131099761
            }
            SubmitButtonState(textRes, backgroundColorRes, textColorRes, isOverlayVisible)
        } else {
            null
        }

        // The motivational-moment flag disables the previous, next, flag, share, community stats
        // and all-questions buttons alike.
        val isSubmitting = state.showMotivationalMoment
        // Previous is disabled on the first question, after time is up and while the motivational
        // moment is shown.
        val canGoPrevious = questionsLoaded && currentIndex > 0 && !quiz.isTimeLimitExceeded() && !isSubmitting
        val previousButton = PreviousButtonState(canGoPrevious, quiz.mode == QuizMode.QOTD)
        val nextIconRes: Int
        val isAutoAdvance: Boolean
        // The auto-advance icon needs all of these: the screen is not in review, the current
        // question is finalized, answers are submitted automatically, and the question is not the
        // last one.
        if (!reviewMode && currentSerial != null && quiz.finalizedQuestionSerials.contains(currentSerial)) {
            if (quiz.submitAnswersMode == SubmitMode.AUTOMATIC && currentIndex < serials.size - 1) {
                nextIconRes = 2131231259
                isAutoAdvance = true
            } else {
                nextIconRes = 2131231254
                isAutoAdvance = false
            }
        } else {
            nextIconRes = 2131231254
            isAutoAdvance = false
        }
        // This matches canGoNext, with the added condition that no motivational moment is shown.
        val nextEnabled = questionsLoaded && currentSerial != null &&
            serials.indexOf(currentSerial) < serials.size - 1 && !quiz.isTimeLimitExceeded() && !isSubmitting
        // A QOTD quiz has no next button at all.
        val nextButton = if (quiz.mode == QuizMode.QOTD) null else NextButtonState(nextIconRes, isAutoAdvance, nextEnabled)

        val flaggedSerials = state.flaggedQuestionSerials
        val flagIconRes: Int
        val flagTextRes: Int
        val isFlagged: Boolean
        if (currentSerial != null && flaggedSerials.contains(currentSerial)) {
            flagIconRes = 2131231257
            flagTextRes = 2132018846
            isFlagged = true
        } else {
            flagIconRes = 2131231258
            flagTextRes = 2132018845
            isFlagged = false
        }
        val flagEnabled = questionsLoaded && !isSubmitting
        val flagButton = FlagButtonState(flagIconRes, flagTextRes, isFlagged, flagEnabled)

        // The share button appears only for a QOTD whose start date equals the state's current
        // date, which init sets to today.
        val qotdButton = if (quiz.mode == QuizMode.QOTD && quiz.startedAt.dateTime.toLocalDate() == currentDate) {
            ShareButtonState(questionsLoaded && !isSubmitting)
        } else {
            null
        }

        // The community stats button exists only in review mode or for a QOTD that has been
        // submitted.
        val explanationButton = if (!reviewMode && (quiz.mode != QuizMode.QOTD || !isSubmitted)) {
            null
        } else {
            // The current question is looked up in questionRatings by serial. When no rating is
            // found, only premium access or a matching question of the day can enable the button.
            val explanationEnabled = if (questionsLoaded && currentSerial != null) {
                val item = state.questionRatings.firstOrNull { currentSerial == it.question.serial }
                val question = item?.question
                val selectedQuestion = state.qotd
                val isSelected = selectedQuestion?.serial == currentSerial
                // Enabled for a free question, with premium access, or for the question of the day.
                (question != null && !question.isPremium || state.hasPremiumAccess || isSelected) && !isSubmitting
            } else {
                false
            }
            val isExplanationVisible = state.showCommunityStats
            val textRes = if (isExplanationVisible) 2132018854 else 2132018853
            CommunityStatsButtonState(textRes, explanationEnabled, isExplanationVisible)
        }

        // This button appears only for a mock exam outside review.
        val allQuestionsButton = if (quiz.mode == QuizMode.MOCK_EXAM && !reviewMode) {
            AllQuestionsButtonState(questionsLoaded && !isSubmitting)
        } else {
            null
        }
        val footer = FooterState(
            previousButton,
            nextButton,
            flagButton,
            qotdButton,
            explanationButton,
            allQuestionsButton,
            state.isKeywordDefinitionSheetVisible
        )

        val gridTextProvider = binding
        // Each serial yields one GridItem. It goes into the all list and into exactly one of the
        // answered or unanswered lists, plus the flagged list when flagged. The item keeps the
        // zero-based index, while its text is 1-based, and its description joins the number, an
        // optional flagged label and the answered state with ", ".
        val allItems = ArrayList<GridItem>()
        var displayedItems: List<Any> = allItems
        val flaggedItems = ArrayList<GridItem>()
        val unansweredItems = ArrayList<GridItem>()
        val answeredItems = ArrayList<GridItem>()
        serials.forEachIndexed { index, serial ->
            val number = index + 1
            val isItemFlagged = flaggedSerials.contains(serial)
            val isAnswered = quiz.answers.any { it.questionSerial == serial }
            val iconRes = if (isAnswered) 2131231537 else 2131231540
            val numberText = number.toString()
            val description = StringBuilder()
            val resources = gridTextProvider.resources
            description.append(resources.getString(2132018424, number))
            description.append(", ")
            if (isItemFlagged) {
                description.append(resources.getString(2132017550))
                description.append(", ")
            }
            if (isAnswered) {
                description.append(resources.getString(2132017216))
            } else {
                description.append(resources.getString(2132018866))
            }
            val accessibleText = AccessibleText(numberText, description)
            val backgroundColorRes: Int
            val textColorRes: Int
            if (isItemFlagged) {
                backgroundColorRes = 2131100766
                textColorRes = 2131100870
            } else {
                backgroundColorRes = 2131099788
                textColorRes = 2131099790
            }
            val gridItem = GridItem(index, backgroundColorRes, textColorRes, accessibleText, isItemFlagged, iconRes)
            allItems.add(gridItem)
            if (isItemFlagged) {
                flaggedItems.add(gridItem)
            }
            if (isAnswered) {
                answeredItems.add(gridItem)
            } else {
                unansweredItems.add(gridItem)
            }
        }
        val totalCount = allItems.size.toString()
        val flaggedCount = flaggedItems.size.toString()
        val unansweredCount = unansweredItems.size.toString()
        val answeredCount = answeredItems.size.toString()
        val spanCount: Int
        // ALL always shows every item at span 3. Each other tab shows its subset at span 3, or a
        // single EmptyGridMessage at span 1 when the subset is empty, which is why displayedItems
        // is typed List<Any>. The four counts always describe the full lists, whatever tab is
        // selected.
        when (state.selectedQuestionGridTab) {
            QuestionGridTab.ALL -> spanCount = 3
            QuestionGridTab.FLAGGED -> if (flaggedItems.isNotEmpty()) {
                spanCount = 3
                displayedItems = flaggedItems
            } else {
                displayedItems = listOf(EmptyGridMessage.NO_FLAGGED)
                spanCount = 1
            }
            QuestionGridTab.UNANSWERED -> if (unansweredItems.isNotEmpty()) {
                spanCount = 3
                displayedItems = unansweredItems
            } else {
                displayedItems = listOf(EmptyGridMessage.NO_UNANSWERED)
                spanCount = 1
            }
            QuestionGridTab.ANSWERED -> if (answeredItems.isNotEmpty()) {
                spanCount = 3
                displayedItems = answeredItems
            } else {
                displayedItems = listOf(EmptyGridMessage.NO_ANSWERED)
                spanCount = 1
            }
        }
        // toList takes a snapshot, so the builder lists are not exposed through the grid state.
        val gridItems = displayedItems.toList()
        val grid = QuestionGridState(
            state.selectedQuestionGridTab,
            totalCount,
            flaggedCount,
            unansweredCount,
            answeredCount,
            gridItems,
            spanCount
        )

        val selectedKeyword = state.keywordDefinitionSheetData
        // The rating is keyed by the definition text. It falls back to None when that text has no
        // entry or when no keyword is selected.
        val keywordRating = if (selectedKeyword != null) {
            state.keywordDefinitionRatings[selectedKeyword.keywordDefinition.definition] ?: KeywordDefinitionRating.None
        } else {
            KeywordDefinitionRating.None
        }
        val keywordSheet = KeywordDefinitionViewState(isOverlayVisible, selectedKeyword, keywordRating)
        return TakeQuizViewState(
            currentIndex,
            header,
            rows,
            submitButton,
            footer,
            grid,
            keywordSheet,
            state.showMotivationalMoment
        )
    }

    companion object {
        /**
         * Builds the finished copy of [newQuiz]: keeps the answers of answered questions,
         * records unanswered ones as incorrect in mock exam, assignment and recall challenge
         * modes, recounts the results and stores the quiz as in progress.
         */
        @JvmStatic
        fun updateQuizAnswers(
            viewModel: TakeQuizViewModel,
            newQuiz: Quiz
        ): Quiz {
            // The answers, counts, creation time and finalized serials below are set on the copy,
            // and the copy is what gets saved and returned.
            val updatedQuiz = newQuiz.copy()
            val mockExamMode = newQuiz.mode == QuizMode.MOCK_EXAM
            val assignmentMode = newQuiz.mode == QuizMode.ASSIGNMENT
            val challengeMode = newQuiz.mode == QuizMode.RECALL_CHALLENGE

            // mapNotNull walks questionSerials, so the result follows the quiz's question order.
            // Answers whose serial is not in that list are dropped, and in modes other than the
            // three listed, unanswered serials are dropped too.
            updatedQuiz.answers = newQuiz.questionSerials.mapNotNull { serial ->
                val actualAnswer = newQuiz.answers.firstOrNull { it.questionSerial == serial }
                val questionResult = viewModel.currentState()
                    .questionRatings.firstOrNull { it.question.serial == serial }

                // Whether a question counts as answered comes from its rating's question, not from
                // the presence of an answer. A serial with no rating is treated as unanswered even
                // when an answer exists for it.
                val isAnswered = questionResult?.question?.isAnswered(newQuiz.answers) ?: false

                var answerCandidate = if (isAnswered) actualAnswer else null
                if (answerCandidate == null && (mockExamMode || assignmentMode || challengeMode)) {
                    answerCandidate = Answer(isCorrect = false, selectedChoices = emptySet(), questionSerial = serial)
                }

                if (answerCandidate != null) {
                    // Every serial that keeps an answer, including the placeholder answers, is
                    // finalized on the copy.
                    updatedQuiz.finalizeQuestion(serial)
                }

                answerCandidate
            }
            // Worked example: a 10-question mock exam with 6 answered, 4 of them correctly, yields
            // 10 answers, with 4 correct and 6 incorrect once the 4 placeholders are added.
            updatedQuiz.correctCount = updatedQuiz.answers.count { it.isCorrect }
            updatedQuiz.incorrectCount = updatedQuiz.answers.count { it.isCorrect.not() }

            // createdAt records the moment of finishing, replacing whatever value was copied from
            // newQuiz.
            updatedQuiz.createdAt = viewModel.currentDateTimeWrapper.currentDateTime()

            // The view model is marked as changed before the finished quiz is stored as in
            // progress, and the background sync is started only after that save.
            viewModel.isPristine = false
            viewModel.inProgressQuizStore.save(updatedQuiz, false)

            // The account sync runs in the background after the quiz's record; a failed one is left to the next sync.
            viewModel.datastore.syncUserData().ignoreElement().onErrorComplete().subscribe()
            return updatedQuiz
        }
    }
}
