/*
 * Builds the stats tab from an ExamScreenState. init seeds the state with the selected exam and
 * empty data, stamped with the current time. reduce folds each StatsAction into a copy of that
 * state. mapInput turns the exam-date saving state into a dialog event. processItem derives the
 * header and the ordered rows from the same filtered answers, questions, quizzes and metrics. The
 * quiz-scores note's link is built through linkSpanHandler, so its taps arrive on that handler's
 * spanClicks.
 */
package app.stats

import android.content.res.Resources
import android.view.View
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.multi.MultiTask
import app.ui.base.BaseViewModel
import app.ui2.DateTimeKt
import app.ui2.DayPart
import app.ui2.dayPartOf
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText
import model.QuizMode
import util.LinkSpan
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

/**
 * The stats tab's view model over ExamScreenState: the header and rows in processItem, the
 * exam-date saving dialog in mapInput. The presenter folds the data store's streams into the state
 * through [reduce].
 */
class StatsTabViewModel(
    val resources: Resources,
    val datastore: Datastore,
    val appPreferences: AppPreferences,
    /** MultiTask kind 26: the subject scores. */
    val subjectScores: MultiTask,
    val clock: DateTimeKt,
) : BaseViewModel<ExamScreenState, DialogEvent, StatsTabViewState>() {

    /** The one-time flag of the "exam date reached" prompt, kept per exam. */
    val examDateSettings = ExamDateSettings(appPreferences)

    /** Taps on the help link in the quiz-scores note. */
    val linkSpanHandler = LinkSpanHandler()

    /**
     * Full month name, day without padding, four-digit year; used for the quiz history's date
     * rows.
     */
    private val historyDateFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")

    /**
     * Until the streams deliver, the state has no premium access, so the upgrade button shows. It
     * also has no days until the exam, so the header reads "not set".
     */
    init {
        // One reading of the clock feeds both the time of day and the current date-time, so the
        // two always agree.
        val now = clock.currentDateTime()
        setInput(
            ExamScreenState(
                examMetadata = datastore.selectedExamData.examMetadata,
                hasPremiumAccess = false,
                allQuestions = emptyMap<String, Question>(),
                nonMockExamAnswers = emptyList<Answer>(),
                quizzes = emptyList<Quiz>(),
                globalQuestionMetrics = emptyList<GlobalQuestionMetric>(),
                timeOfDay = now.dayPartOf(),
                currentLocalDateTime = now,
                daysUntilExam = null,
                setScheduledExamDateState = ScheduledExamDateCleared,
                studyActivityIsCollapsed = false,
            )
        )
    }

    /** Applies one change to the state. */
    fun reduce(change: StatsAction, current: ExamScreenState): ExamScreenState = when (change) {
        is SetExamMetadata -> current.copy(examMetadata = change.examMetadata)
        is SetHasPremiumAccess -> current.copy(hasPremiumAccess = change.hasPremiumAccess)
        is SetAllQuestions -> current.copy(allQuestions = change.questions)
        is SetNonMockExamAnswers -> current.copy(nonMockExamAnswers = change.answers)
        is SetQuizzes -> current.copy(quizzes = change.quizzes)
        is SetGlobalQuestionMetrics -> current.copy(globalQuestionMetrics = change.metrics)
        is SetDaysUntilExam -> current.copy(
            daysUntilExam = change.days,
            currentLocalDateTime = change.currentLocalDateTime,
            timeOfDay = change.currentLocalDateTime.dayPartOf(),
        )
        is SetSetScheduledExamDateState -> current.copy(setScheduledExamDateState = change.state)
        is SetStudyActivityIsCollapsed -> current.copy(studyActivityIsCollapsed = change.isCollapsed)
        else -> current
    }

    /** The dialog that goes with saving an exam date. */
    override fun mapInput(input: ExamScreenState): DialogEvent = when (input.setScheduledExamDateState) {
        // The when has no else, so a new ScheduledExamDate subclass must be given a dialog here
        // before this compiles.
        ScheduledExamDateCleared -> NoDialog
        ScheduledExamDateLoading -> ShowMessageDialog
        ScheduledExamDateError -> ShowButtonDialog
        ScheduledExamDateSaved -> DismissDialog
    }

    /**
     * The header, then the rows: the upgrade button without premium access, study progress,
     * subject scores, quiz scores, study activity and the quiz history, newest day first.
     */
    override fun processItem(item: ExamScreenState): StatsTabViewState {
        // filterIsInstance keeps only elements of the named type, dropping nulls and anything
        // else.
        val answers = item.nonMockExamAnswers.filterIsInstance<Answer>()
        val questions = item.allQuestions.values.filterIsInstance<Question>()
        val quizzes = item.quizzes.filterIsInstance<Quiz>()
        val metrics = item.globalQuestionMetrics.filterIsInstance<GlobalQuestionMetric>()
        // Correct answers are counted over non-mock answers only, and this one count feeds both
        // the progress card and the header.
        val correctCount = answers.count { it.isCorrect }

        val rows = ArrayList<StatsTabRow>()
        // Without premium access the upgrade button leads the list.
        if (!item.hasPremiumAccess) {
            // The upgrade button comes before every other row.
            rows.add(UpgradeButtonRow(resources.getString(R.string.stats_upgrade_button)))
        }
        rows.add(StudyProgressRow(studyProgress(questions.size, answers.size, correctCount)))
        rows.add(SubjectScoresRow(subjectScores.buildSubjectScores(questions, answers)))
        rows.add(QuizScoresRow(quizScores(quizzes, metrics)))
        rows.add(StudyActivityRow(studyActivity(quizzes)))
        // Added last; with no quizzes this adds nothing, not even the footer.
        rows.addAll(quizHistory(quizzes))

        // The header uses the same question count and correct count as the rows.
        return StatsTabViewState(header(item, questions.size, correctCount, metrics), rows)
    }

    private fun header(item: ExamScreenState, questionCount: Int, correctCount: Int, metrics: List<GlobalQuestionMetric>): StatsTabHeaderViewState {
        val days = item.daysUntilExam
        // The share is correct answers over the whole question bank, not over the answers given.
        // For example, 30 correct of 120 questions gives 0.25, shown as "25%". An empty bank gives
        // 0, because 0/0 would give NaN and roundToInt throws on NaN.
        val correctShare = if (questionCount == 0) 0f else correctCount.toFloat() / questionCount
        val communityShare = communityShare(metrics)
        return StatsTabHeaderViewState(
            backgroundColorRes = headerColor(item.timeOfDay),
            blobTintColorRes = R.color.stats_header_blob,
            examNameText = item.examMetadata?.name ?: "",
            examDateText = when {
                // days of 0 is neither null nor negative, so it reaches the plural text with a
                // count of 0 and keeps the circle visible. For example, days = 3 calls
                // getQuantityString(plural, 3, 3).
                days == null -> resources.getString(R.string.stats_exam_date_not_set)
                days < 0 -> resources.getString(R.string.stats_exam_date_passed)
                else -> resources.getQuantityString(R.plurals.stats_days_until_exam, days, days)
            },
            // The circle marks a date that is set and still ahead.
            examDateCircleVisibility = if (days != null && days >= 0) View.VISIBLE else View.GONE,
            examDateCircleWidthRes = R.dimen.stats_exam_date_circle_width,
            examDateTextColorRes = if (days != null && days < 0) R.color.stats_exam_date_passed else R.color.stats_header_text,
            correctAnsweredCountText = AccessibleText(
                "$correctCount/$questionCount",
                resources.getString(R.string.stats_correct_count_description, correctCount, questionCount),
            ),
            gaugeBarPercentage = correctShare,
            gaugeDotPercentage = communityShare,
            gaugeBarStartColorRes = R.color.stats_gauge_start,
            gaugeBarEndColorRes = R.color.stats_gauge_end,
            gaugeDotColorRes = R.color.stats_gauge_dot,
            gaugeDotBorderColorRes = R.color.stats_header_text,
            averageStudyScoreText = "${(correctShare * 100).roundToInt()}%",
            communityScoreText = AccessibleText(
                "${(communityShare * 100).roundToInt()}%",
                resources.getString(R.string.stats_community_score_description, (communityShare * 100).roundToInt()),
            ),
        )
    }

    /**
     * Each of the five day parts gives the header its own background color.
     */
    private fun headerColor(dayPart: DayPart): Int = when (dayPart) {
        DayPart.MIDNIGHT -> R.color.stats_header_midnight
        DayPart.EARLY_MORNING -> R.color.stats_header_early_morning
        DayPart.MORNING -> R.color.stats_header_morning
        DayPart.AFTERNOON -> R.color.stats_header_afternoon
        DayPart.EVENING -> R.color.stats_header_evening
    }

    /** The community's share of correct answers over the questions the user answered. */
    private fun communityShare(metrics: List<GlobalQuestionMetric>): Float {
        // A missing count adds nothing. For example, metrics with 7 correct and 3 incorrect give 7
        // / 10 = 0.7, shown as 70%. With no counts at all the result is 0, which avoids dividing
        // by zero.
        val correct = metrics.sumOf { it.answeredCorrectlyCount ?: 0 }
        val total = correct + metrics.sumOf { it.answeredIncorrectlyCount ?: 0 }
        return if (total == 0) 0f else correct.toFloat() / total
    }

    private fun studyProgress(questionCount: Int, answeredCount: Int, correctCount: Int): StudyProgress {
        // Answers the user got wrong are the answers left after the correct ones.
        val incorrectCount = answeredCount - correctCount
        // Clamped at 0 for when more answers than questions are counted.
        val unansweredCount = (questionCount - answeredCount).coerceAtLeast(0)
        // Integer division rounds down: 2 of 3 answered gives 66, not 67. An empty bank gives 0.
        val percent = if (questionCount == 0) 0 else answeredCount * 100 / questionCount
        return StudyProgress(
            title = resources.getString(R.string.stats_study_progress_title),
            description = resources.getString(R.string.stats_study_progress_description, answeredCount, questionCount),
            showDivider = true,
            subtitle = resources.getString(R.string.stats_study_progress_percent, percent),
            footer = resources.getString(R.string.stats_study_progress_footer),
            goal = questionCount,
            progress = answeredCount,
            counts = listOf(
                countText(R.string.stats_count_correct, correctCount),
                countText(R.string.stats_count_incorrect, incorrectCount),
                countText(R.string.stats_count_unanswered, unansweredCount),
            ),
        )
    }

    /**
     * The same string serves as both the shown text and its spoken form.
     */
    private fun countText(label: Int, count: Int) = resources.getString(label, count).let { AccessibleText(it, it) }

    /** The last ten scored quizzes, oldest first, with the community's score beside the user's. */
    private fun quizScores(quizzes: List<Quiz>, metrics: List<GlobalQuestionMetric>): QuizScoresViewState {
        // Quizzes with no answered questions are dropped. Sorting by time and then keeping the
        // last ten gives the ten newest, oldest first.
        val scored = quizzes.filter { it.correctCount + it.incorrectCount > 0 }.sortedBy { it.createdAt }.takeLast(10)
        // Each bar is one quiz's correct share; the filter above keeps the divisor above zero.
        val percentages = scored.map { it.correctCount.toFloat() / (it.correctCount + it.incorrectCount) }
        // A plain mean of the quiz shares, so small and large quizzes weigh the same: 0.5 and 1.0
        // give 75%. An empty list gives 0, because the average of an empty list is NaN.
        val average = if (percentages.isEmpty()) 0 else (percentages.average() * 100).roundToInt()
        // The note shows the community score followed by a tappable link; a tap emits
        // MISSED_QUESTIONS_LOGIC on linkSpanHandler.spanClicks.
        val note = linkSpanHandler.withLink(
            resources.getString(R.string.stats_quiz_scores_note, (communityShare(metrics) * 100).roundToInt()),
            resources.getString(R.string.stats_missed_question_link),
            LinkSpan.MISSED_QUESTIONS_LOGIC,
        )
        // For example, shares [0.5, 1.0] give a detail count of 2 and the list "50%, 100%", joined
        // by the default ", ".
        return QuizScoresViewState(
            percentages = percentages,
            scoreText = "$average%",
            // The chart in words, which the card shows in place of the chart.
            detailText = resources.getQuantityString(
                R.plurals.stats_quiz_scores_detail, scored.size, scored.size,
                percentages.joinToString { "${(it * 100).roundToInt()}%" },
            ),
            noteText = note,
            titleText = resources.getString(R.string.quiz_scores),
        )
    }

    private fun studyActivity(quizzes: List<Quiz>): StudyActivityViewState {
        // Counts answers across all quizzes, including those the chart skips.
        val questionCount = quizzes.sumOf { it.answers.size }
        // A day counts once however many quizzes were taken on it.
        val dayCount = quizzes.map { it.createdAt.toLocalDate() }.distinct().size
        val primary = resources.getQuantityString(R.plurals.stats_quizzes_taken, quizzes.size, quizzes.size)
        val secondary = resources.getQuantityString(R.plurals.stats_questions_answered, questionCount, questionCount)
        val tertiary = resources.getQuantityString(R.plurals.stats_days_studied, dayCount, dayCount)
        // The content description reads all three lines as one sentence.
        return StudyActivityViewState(primary, secondary, tertiary, "$primary, $secondary, $tertiary")
    }

    /** A date row for each day with quizzes, newest first, each followed by that day's quizzes. */
    private fun quizHistory(quizzes: List<Quiz>): List<StatsTabRow> {
        // With no quizzes the history is empty, with no footer.
        if (quizzes.isEmpty()) return emptyList()
        val rows = ArrayList<StatsTabRow>()
        // groupBy keeps the order keys first appear in, so after the descending sort the days come
        // newest first. Within each day the quizzes also stay newest first.
        quizzes.sortedByDescending { it.createdAt }.groupBy { it.createdAt.toLocalDate() }.forEach { (date, dayQuizzes) ->
            rows.add(QuizHistoryDateRow(date, historyDateFormatter.format(date)))
            dayQuizzes.forEach { rows.add(quizRow(it)) }
        }
        // The footer comes after the last day's quizzes.
        rows.add(QuizHistoryFooterRow(resources.getString(R.string.stats_quiz_history_footer)))
        return rows
    }

    private fun quizRow(quiz: Quiz): QuizHistoryQuizRow {
        val answered = quiz.correctCount + quiz.incorrectCount
        // A quiz with nothing answered counts as 0 and hides its score.
        val share = if (answered == 0) 0f else quiz.correctCount.toFloat() / answered
        val percent = (share * 100).roundToInt()
        // A level line appears only for quizzes that carry level-up progress.
        val levelText = quiz.levelUpProgress?.let {
            resources.getString(R.string.stats_quiz_level, it.level, it.subjectName).let { text -> AccessibleText(text, text) }
        }
        // A quiz built from a prebuilt quiz shows that quiz's name as its note.
        val assignmentText = quiz.prebuiltQuiz?.let { AccessibleText(it.name, it.name) }
        return QuizHistoryQuizRow(
            quiz = quiz,
            imageUrl = null,
            detailAccessibleText = levelText,
            noteAccessibleText = assignmentText,
            scoreVisible = answered > 0,
            // One icon per third of the questions answered correctly.
            iconOneVisible = share > 0f,
            iconTwoVisible = share >= 1f / 3,
            iconThreeVisible = share >= 2f / 3,
            tintAttr = when {
                // Uses the rounded percent: 76 and above is high, 51 to 75 is middle (3 of 4 = 75
                // is middle), and 50 or below is low.
                percent > 75 -> R.color.stats_score_high
                percent > 50 -> R.color.stats_score_middle
                else -> R.color.stats_score_low
            },
            statusText = "$percent%",
            statusVisible = quiz.mode != QuizMode.QOTD,
        )
    }

    /** Days from today until the exam date, negative once it has passed; null when none is set. */
    fun daysUntil(examDate: java.time.LocalDate?): Int? =
        examDate?.let { ChronoUnit.DAYS.between(clock.today(), it).toInt() }
}
