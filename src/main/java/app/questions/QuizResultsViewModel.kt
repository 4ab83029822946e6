/*
 * Builds the quiz results screen state from a saved Quiz and turns taps on that screen into
 * navigation events. The init block reads the quiz and flags from the SavedStateHandle and
 * preferences, decides whether the referral card shows, and passes a starting QuizState to
 * setInput with empty metrics, answers and subject infos. processItem derives the whole
 * QuizResultsViewState from a QuizState: header text, score chart or level-up badges, stats, tab
 * row lists and button visibility. mapInput reads the state's tapEvent. A Dismiss is tracked and
 * then rebuilt as a fresh quiz, a question tap opens a review quiz, and Done resets the helper's
 * datastore before closing.
 */
package app.questions

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.analytics.tracking.AnalyticsTracker
import app.chooseplan.AccessibleTextFormatter
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.ElkLogger
import app.data.NoBanner
import app.util.EmailUtils
import levelprogress.CompletionState
import model.QuizMode
import model.SubmitMode
import app.model.TimeSpan
import app.qotd.QotdSource
import app.quizfactory.createQuiz
import app.results.QuizResultsHelper
import app.ui.base.BaseViewModel
import app.ui2.DateTimeKt
import app.ui2.ReferralMessageManager
import app.ui2.ReferralsMockExamResults
import app.ui2.ReferralsQuizResults
import com.cyriro.android.R
import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.util.AccessibleText
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import p5.Analytics
import p5.EventBuilder

/**
 * Most resources, formatters, the date wrapper and the row builder come from helper;
 * currentDateTimeWrapper is used only to time the retake event.
 */
class QuizResultsViewModel(
    savedStateHandle: SavedStateHandle,
    private val helper: QuizResultsHelper,
    val datastore: Datastore,
    val qotdSource: QotdSource,
    val appPreferences: AppPreferences,
    val elkLogger: ElkLogger,
    messageConfigUtil: ReferralMessageManager,
    private val analytics: AnalyticsTracker,
    private val currentDateTimeWrapper: DateTimeKt,
) : BaseViewModel<QuizState, QuizEvent, QuizResultsViewState>() {

    /**
     * Runs once per view model and fails with IllegalArgumentException when no Quiz is stored
     * under the "Quiz" key.
     */
    init {
        val quiz = savedStateHandle.get<Quiz>("Quiz")
        require(quiz != null) { "Quiz is required to launch a QuizResultsFragment." }
        // A missing flag counts as false; several visibility rules in processItem depend on it.
        val openedFromQuiz = savedStateHandle.get<Boolean>("OpenedFromQuiz") ?: false
        // The community card shows unless the preference is stored as false.
        val communityCardIsVisible = appPreferences.preferences.getBoolean("CommunityCardIsVisible", true)
        // Mock exams use their own referral source type, and this type is kept in the state as
        // messageConfigSource.
        val referralType = if (quiz.mode == QuizMode.MOCK_EXAM) {
            ReferralsMockExamResults(quiz, openedFromQuiz)
        } else {
            ReferralsQuizResults(quiz, openedFromQuiz)
        }
        // When the card is chosen to show, the config for this source is updated with false
        // straight away; the decision itself is kept in showReferralCard.
        val showReferral = messageConfigUtil.shouldShowReferral(referralType)
        if (showReferral) {
            messageConfigUtil.updateReferralConfig(referralType, false)
        }
        // maxLevel is the level count of the subject matching the quiz's level-up subject, and
        // null when nothing matches; a null maxLevel turns off the level subtitle and the
        // max-level check in processItem.
        val subject = datastore.subjectsWithLevels.find { it.subjectId == quiz.levelUpProgress?.subjectId }
        setInput(
            QuizState(
                quiz = quiz,
                openedFromQuiz = openedFromQuiz,
                communityCardIsVisible = communityCardIsVisible,
                messageConfigSource = referralType,
                globalQuestionMetrics = emptyList(),
                questionsAndAnswers = emptyList(),
                tapEvent = NoTap,
                hasPremiumAccess = false,
                showReferralCard = showReferral,
                maxLevel = subject?.levels?.size,
                feedback = NoBanner,
                levelUpSubjectInfos = emptyList(),
            ),
        )
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun mapInput(sessionData: QuizState): QuizEvent {
        // A Dismiss tap counts as a retake request: it is tracked here first, then mapped to a
        // navigation event further down.
        val tapEvent = sessionData.tapEvent
        val isRetake = tapEvent is Dismiss
        if (isRetake) {
            val now = currentDateTimeWrapper.currentDateTime()
            // Seconds from the quiz's creation to now, read from currentState() rather than
            // sessionData, narrowed to Int; a quiz created 90 s ago gives 90.
            val retakeSeconds = ChronoUnit.SECONDS.between(currentState().quiz.createdAt, now).toInt()
            val client = analytics.amplitudeWrapper
            val trackingClient = Analytics.tracker
            // Upper-casing with Locale.ROOT keeps the guid independent of the device language.
            val examGuid = client.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
            val user = client.user
            val organizationId = user?.organization?.objectId
            val userDomain = user?.email?.let { EmailUtils.domainOf(it) }
            val event = EventBuilder()
            event.eventType = "Quiz Retaken"
            // Optional keys are spread in only when non-null, because the map holds non-null Any
            // values; absent keys are left out rather than sent as null.
            event.eventProperties = mapOf<String, Any>(
                "bundleId" to "YOUR_BUNDLE_ID",
                "client" to "Android",
                "clientAppId" to "com.cyriro.android.medical",
                "clientVersion" to "3.23.1",
                *(if (examGuid != null) arrayOf<Pair<String, Any>>("examGuid" to examGuid) else emptyArray<Pair<String, Any>>()),
                *(
                    if (organizationId != null) {
                        arrayOf<Pair<String, Any>>("organizationId" to organizationId)
                    } else {
                        emptyArray<Pair<String, Any>>()
                    }
                    ),
                "retakeScreen" to quizResultsScreenName,
                "retakeSeconds" to retakeSeconds,
                *(if (userDomain != null) arrayOf<Pair<String, Any>>("userDomain" to userDomain) else emptyArray<Pair<String, Any>>()),
            )
            trackingClient.track(event)
        }
        val quiz = sessionData.quiz
        if (tapEvent is QuestionTapped) {
            val selection = tapEvent.selectionAndTab
            // The row carries every row of its tab plus the tapped one, so the review can page
            // through the whole tab.
            val row = selection.selection
            val rowAnswers = row.allRows.map { it.answer }
            val serials = rowAnswers.map { it.questionSerial }
            // The review keeps the quiz's mode and settings but holds only the tab's answers and
            // serials, opened at the tapped row. The blank objectId means it carries no id from the
            // source quiz.
            val retakeQuiz = quiz.copy(
                objectId = "",
                answers = rowAnswers,
                questionSerials = serials,
                selectedQuestionIndex = row.allRows.indexOf(row.selectedRow),
            )
            val title = helper.resources.getString(selection.tab.titleRes)
            // Question taps return here, before the retake branch, so a tap never starts a retake.
            return ReviewQuizQuestions(TakeQuizParams(retakeQuiz, true, title))
        }
        if (isRetake) {
            // Modes are matched by enum ordinal, so the modes at positions 8 and 10 go to setup or
            // close; reordering QuizMode changes which modes take these branches.
            return when (quiz.mode.ordinal) {
                8 -> OpenQuizSetup
                10 -> CloseResults
                else -> {
                    // The retake asks the same questions in the order they were answered.
                    val serials = quiz.answers.map { it.questionSerial }
                    // Timed quizzes without a stored limit get one minute per ten questions
                    val timeLimit = if (quiz.mode == QuizMode.TIMED && quiz.timeLimitMinutes == 0) {
                        // For example, 25 questions give 25 / 10.0 = 2.5, rounded up to 3 minutes;
                        // no questions give 0.
                        ceil(serials.size / 10.0).toInt()
                    } else {
                        quiz.timeLimitMinutes
                    }
                    val now = helper.dateTimeWrapper.currentDateTime()
                    // A quiz without a stored submit mode is retaken with AUTOMATIC.
                    val reviewMode = quiz.submitAnswersMode ?: SubmitMode.AUTOMATIC
                    // The new quiz is stamped with the current time, so its retake timing starts
                    // fresh.
                    val newQuiz = createQuiz(
                        quiz.mode,
                        now,
                        quiz.showAnswersMode,
                        reviewMode,
                        timeLimit,
                        questionSerials = serials,
                        examGuid = quiz.examGuid,
                    )
                    RetakeQuiz(TakeQuizParams(newQuiz))
                }
            }
        }
        if (tapEvent is DoneTapped) {
            // The datastore is reset before the close event is returned.
            helper.datastore.reset()
            return CloseResults
        }
        return NoNavigation
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun processItem(sessionData: QuizState): QuizResultsViewState {
        val quiz = sessionData.quiz
        val mode = quiz.mode
        val currentYear = helper.dateTimeWrapper.today().year
        val resources = helper.resources
        val modeLabel = resources.getString(quiz.mode.labelRes())
        val description = resources.getString(quiz.mode.descriptionRes())
        val title = resources.getString(2132018503, modeLabel)
        // A quiz created in the current year uses the current-year formatter; any other year uses
        // the full date formatter.
        val dateFormatter = if (quiz.createdAt.year == currentYear) {
            helper.currentYearDateFormatter
        } else {
            helper.fullDateFormatter
        }
        val dateText = dateFormatter.format(quiz.createdAt)
        // The time is lowercased with Locale.ROOT before being joined to the date with the at
        // text.
        val timeText = helper.timeFormatter.format(quiz.createdAt).lowercase(Locale.ROOT)
        val dateTimeText = dateText + " " + helper.atText + " " + timeText
        val levelUpProgress = quiz.levelUpProgress
        val maxLevel = sessionData.maxLevel
        // Subtitle priority: recall challenge, then level text when both progress and maxLevel are
        // known, then the prebuilt quiz name above the date, then the date alone.
        val subtitle = if (quiz.mode == QuizMode.RECALL_CHALLENGE) {
            val recallText = resources.getString(2132018504, dateTimeText)
            AccessibleText(recallText, recallText)
        } else if (levelUpProgress != null && maxLevel != null) {
            val level = levelUpProgress.level
            val levelText = resources.getString(2132018501, level, maxLevel)
            val levelDescription = resources.getString(2132018500, level, maxLevel)
            // The visible text joins with a space and the short level text, while the spoken
            // description uses a comma and the longer level wording.
            AccessibleText("$dateTimeText $levelText", "$dateTimeText, $levelDescription")
        } else {
            val prebuiltQuiz = quiz.prebuiltQuiz
            if (prebuiltQuiz != null) {
                val prebuiltText = prebuiltQuiz.name + "\n" + dateTimeText
                AccessibleText(prebuiltText, prebuiltText)
            } else {
                AccessibleText(dateTimeText, dateTimeText)
            }
        }
        val headerViewState = QuizResultsHeaderViewState(quiz.mode.iconRes(), title, description, subtitle)

        val formatter = helper.scoreFormatter
        val correctCount = quiz.correctCount
        val totalCount = quiz.incorrectCount + correctCount
        // For example, 7 correct and 3 incorrect give 0.7; with nothing answered the score is 0
        // instead of a division by zero.
        val score = if (totalCount > 0) correctCount.toFloat() / totalCount else 0f
        val metrics = sessionData.globalQuestionMetrics
        // Averages each question's correct rate with equal weight rather than pooling counts:
        // rates 1/1 and 0/3 give (1 + 0) / 2 = 0.5. Questions nobody answered add 0 but still
        // count in the divisor.
        val averageScore = if (metrics.isNotEmpty()) {
            var sum = 0f
            for (metric in metrics) {
                val correct = metric.answeredCorrectlyCount?.toFloat() ?: 0f
                val answered = (metric.answeredIncorrectlyCount?.toFloat() ?: 0f) + correct
                sum += if (answered > 0f) correct / answered else 0f
            }
            sum / metrics.size
        } else {
            0f
        }
        val openedFromQuiz = sessionData.openedFromQuiz
        val isRecallFromQuiz = mode == QuizMode.RECALL_CHALLENGE && openedFromQuiz
        // Recall challenges opened from the quiz use fixed colors; otherwise bands are above 0.75,
        // above 0.5, and the rest, so exactly 0.75 falls in the middle band.
        val scoreColor = if (isRecallFromQuiz) {
            2131100728
        } else if (score > 0.75f) {
            2131100855
        } else if (score > 0.5f) {
            2131100859
        } else {
            2131100857
        }
        val scoreBackgroundColor = if (isRecallFromQuiz) {
            2131099805
        } else if (score > 0.75f) {
            2131100854
        } else if (score > 0.5f) {
            2131100858
        } else {
            2131100856
        }
        // With score 0.70 the average takes the second color from 0.71 up; it is also highlighted
        // only between 0.71 and 0.725, so 0.72 is highlighted and 0.73 is not.
        val aboveAverageThreshold = score + 0.01f
        val averageColor = if (averageScore < aboveAverageThreshold) 2131100791 else 2131100792
        val averageHighlightColor = if (averageScore >= aboveAverageThreshold && averageScore <= score + 0.025f) {
            2131100790
        } else {
            android.R.color.transparent
        }
        // Rounded percent, so 0.666 shows as 67.
        val scoreText = (score * 100f).roundToInt().toString()
        val formatterResources = formatter.resources
        val questionsText = formatterResources.getString(2132018682)
        // Shown as "7 / 10"; the description spells out the counts with words for screen readers.
        val correctOutOfTotal = AccessibleText(
            "$correctCount / $totalCount",
            "$correctCount ${formatter.pluralLabel} $totalCount $questionsText",
        )
        val durationLabel = if (quiz.mode == QuizMode.MOCK_EXAM) {
            formatterResources.getString(2132018514)
        } else {
            formatterResources.getString(2132018513)
        }
        val durationSeconds = quiz.durationSeconds
        // Splits seconds into hours, minutes and seconds: 3725 s gives 1 h 2 min 5 s. Zero or
        // negative durations show as all zeros.
        val duration = if (durationSeconds > 0L) {
            TimeSpan(
                (durationSeconds / 3600).toInt(),
                (durationSeconds % 3600 / 60).toInt(),
                (durationSeconds % 60).toInt(),
            )
        } else {
            TimeSpan(0, 0, 0)
        }
        val durationText = formatter.formatAccessibleText(duration, durationLabel)
        // Duration color follows the same score bands as the chart, without the recall exception.
        val durationColor = if (score > 0.75f) 2131100794 else if (score > 0.5f) 2131100799 else 2131100798
        val isLevelUpOrRecall = mode == QuizMode.LEVEL_UP || mode == QuizMode.RECALL_CHALLENGE
        // Stats hide for level up and recall challenges; score and duration hide only when those
        // modes were opened from the quiz.
        val statsVisibility = if (!isLevelUpOrRecall) View.VISIBLE else View.GONE
        val scoreVisibility = if (!isLevelUpOrRecall || !openedFromQuiz) View.VISIBLE else View.GONE
        val durationVisibility = if (!isLevelUpOrRecall || !openedFromQuiz) View.VISIBLE else View.GONE
        // The rounded average percent is bold, followed by the formatter's first label.
        val averageBuilder = SpannableStringBuilder()
            .append("${(100f * averageScore).roundToInt()}%", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            .append(' ')
            .append(formatter.firstLabel)
        val averageText = AccessibleText(averageBuilder, averageBuilder)
        // Integer division truncates. For example, 125 seconds over 10 answers gives 12, shown as
        // 0 min 12 s. With no answers it is 0.
        val secondsPerQuestion = if (quiz.answers.isNotEmpty()) quiz.durationSeconds / quiz.answers.size else 0L
        val perQuestionTime = formatter.formatAccessibleText(
            TimeSpan(0, (secondsPerQuestion / 60).toInt(), (secondsPerQuestion % 60).toInt()),
            null,
        )
        val timePrefix = formatter.secondLabel
        val timeSuffix = formatter.thirdLabel
        // The per-question time is bold between the formatter's second and third labels; the
        // spoken version uses the time's content description instead.
        val perQuestionBuilder = SpannableStringBuilder()
            .append(timePrefix)
            .append(' ')
            .append(perQuestionTime.text, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            .append(' ')
            .append(timeSuffix)
        val perQuestionDescription = "$timePrefix ${perQuestionTime.contentDescription} $timeSuffix"
        val perQuestionText = AccessibleText(perQuestionBuilder, perQuestionDescription)

        // Exactly one of these is non-null: level-up badges for a level-up quiz with progress
        // opened from the quiz, the score chart in every other case.
        val levelUpViewState: LevelUpViewState?
        val scoreChartViewState: ScoreChartViewState?
        if (quiz.mode == QuizMode.LEVEL_UP && levelUpProgress != null && openedFromQuiz) {
            // The new badge reads level and progressPercent from this copy with the quiz's correct
            // answers added; the previous badge uses the stored progress.
            val progress = levelUpProgress.copy(score = levelUpProgress.score + quiz.correctCount)
            val previousBadge = CompletionState.InProgress(levelUpProgress.level.toString(), levelUpProgress.progressPercent)
            val newLevel = progress.level
            // At 100 percent the badge is Done. Its flag is true when the only unmastered subject
            // is this one and the max level is reached, or when no unmastered subjects remain; it
            // is false when any others remain.
            val newBadge: CompletionState = if (progress.progressPercent == 100) {
                val reachedMaxLevel = maxLevel != null && newLevel >= maxLevel
                // The level items are the subjects not mastered yet.
                val levelItems = sessionData.levelUpSubjectInfos.filterNotNull().filterNot { it.isMastered }
                if (levelItems.size == 1 &&
                    levelItems.getOrNull(0)?.subjectWithLevels?.subjectId == progress.subjectId &&
                    reachedMaxLevel
                ) {
                    CompletionState.Done(newLevel.toString(), true)
                } else if (levelItems.isNotEmpty()) {
                    CompletionState.Done(newLevel.toString(), false)
                } else {
                    CompletionState.Done(newLevel.toString(), true)
                }
            } else {
                CompletionState.InProgress(newLevel.toString(), progress.progressPercent)
            }
            levelUpViewState = LevelUpViewState(previousBadge, newBadge)
            scoreChartViewState = null
        } else {
            scoreChartViewState = ScoreChartViewState(
                score,
                averageScore,
                scoreColor,
                scoreBackgroundColor,
                averageColor,
                averageHighlightColor,
            )
            levelUpViewState = null
        }
        // Only the modes at ordinals 8 and 9 get a note; all others get null.
        val modeNote = when (quiz.mode.ordinal) {
            8 -> formatterResources.getString(2132018686)
            9 -> formatterResources.getString(2132018687)
            else -> null
        }
        val overviewViewState = QuizResultsStatsViewState(
            scoreChartViewState,
            levelUpViewState,
            scoreText,
            correctOutOfTotal,
            scoreVisibility,
            durationLabel,
            durationText,
            durationVisibility,
            durationColor,
            statsVisibility,
            averageText,
            perQuestionText,
            modeNote,
            sessionData.feedback,
        )
        // Sharing needs the community card and is hidden for level-up and recall challenges.
        val shareIconVisibility = if (sessionData.communityCardIsVisible && !isLevelUpOrRecall) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val results = sessionData.questionsAndAnswers
        // Retake is hidden for mock exams, recall challenges and UNKNOWN, and also when any
        // question is premium and the user lacks premium access.
        val retakeVisibility = if (mode != QuizMode.MOCK_EXAM && mode != QuizMode.RECALL_CHALLENGE && mode != QuizMode.UNKNOWN) {
            if (!sessionData.hasPremiumAccess && results.any { it.question.isPremium }) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
        // Recall challenges get their own retake button, shown only when not opened from the quiz;
        // the main retake is always hidden for them.
        val recallRetakeVisibility = if (retakeVisibility == View.GONE && mode == QuizMode.RECALL_CHALLENGE && !openedFromQuiz) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val retakeButtonText = when (mode.ordinal) {
            8 -> 2132018082
            10 -> 2132017257
            else -> 2132018509
        }
        // Each empty tab gets a single placeholder row, while the counts below come from the real
        // rows, so an empty tab reports 0.
        val allRows = helper.toQuestionRows(results)
        val correctRows = helper.toQuestionRows(results.filter { it.answer.isCorrect })
        val incorrectRows = helper.toQuestionRows(results.filter { !it.answer.isCorrect })
        val flaggedRows = helper.toQuestionRows(results.filter { it.questionIsFlagged })
        val allQuestionsList = if (allRows.isEmpty()) listOf(AllQuestionsEmptyRow) else allRows
        val flaggedQuestionsList = if (flaggedRows.isEmpty()) listOf(FlaggedEmptyRow) else flaggedRows
        val incorrectQuestionsList = if (incorrectRows.isEmpty()) listOf(IncorrectEmptyRow) else incorrectRows
        val correctQuestionsList = if (correctRows.isEmpty()) listOf(CorrectEmptyRow) else correctRows
        val mockExamScore = if (mode == QuizMode.MOCK_EXAM) {
            // Only mock exams get a per-domain score, built from the questions and answers in
            // matching order.
            helper.mockExamScorer.scoreByDomain(results.map { it.question }, results.map { it.answer })
        } else {
            null
        }
        // A flawless quiz of at least ten questions, not counting level up quizzes
        val showPerfectScore = openedFromQuiz &&
            quiz.mode != QuizMode.LEVEL_UP &&
            quiz.incorrectCount == 0 &&
            quiz.correctCount + quiz.incorrectCount >= 10
        // Mock exams and other quizzes get different referral title and body strings.
        val isExam = quiz.mode == QuizMode.MOCK_EXAM
        return QuizResultsViewState(
            headerViewState,
            overviewViewState,
            shareIconVisibility,
            retakeVisibility,
            retakeButtonText,
            allQuestionsList,
            flaggedQuestionsList,
            incorrectQuestionsList,
            correctQuestionsList,
            allRows.size,
            flaggedRows.size,
            incorrectRows.size,
            correctRows.size,
            mockExamScore,
            showPerfectScore,
            if (sessionData.showReferralCard) View.VISIBLE else View.GONE,
            if (isExam) R.string.facebook_share else R.string.quiz_since_you_loved_it,
            if (isExam) R.string.quiz_save_time_study_on_the_go else R.string.quiz_tell_your_peers_about_we,
            recallRetakeVisibility,
        )
    }

    companion object {
        /**
         * Sent as retakeScreen in the retake tracking event.
         */
        private const val quizResultsScreenName = "Quiz Results"
    }
}
