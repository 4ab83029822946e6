/*
 * Bundles several Rx callbacks and a subject-score builder into one class whose behaviour depends
 * on `kind`, with `primary`, `secondary` and `tertiary` cast to different types in each branch.
 * The resources-and-preferences constructor sets up the score path. In that path,
 * `buildSubjectScores` groups questions by subject, keeps one answer per question, sorts the
 * per-subject totals by the saved `SubjectOrder` setting and turns each into a `SubjectScore`
 * through `toSubjectScore`. `accept` writes an updated user or an updated exam metadata to the
 * `Datastore`. `apply` either merges fetched user data with locally stored quizzes and metrics, or
 * records a level-up reset.
 */
@file:Suppress("UNCHECKED_CAST")

package app.multi

import android.content.res.Resources
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.SubjectInfo
import app.scores.ScoreComparator
import app.scores.SubjectScoreList
import app.settings.SubjectOrder
import app.ui.support.ComposeUtils
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.ResetLevelUpProgressResponse
import com.cyriro.android.stats.subjectscores.SubjectScore
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDateTime
import kotlin.math.roundToInt

// Plays a different role per kind; primary, secondary and tertiary hold that role's state.
class MultiTask : Consumer<Any>, Function<Any, Any> {
    /**
     * General constructor: the caller must supply slot values whose types match the casts in the
     * branch chosen by `kind`, or the cast fails with a ClassCastException when the callback runs,
     * not here.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixes `kind` at 26 and reads `tertiary` once; that string becomes the accessible description
     * for subjects with no answers.
     */
    constructor(resources: Resources, appPreferences: AppPreferences) {
        kind = 26
        primary = resources
        secondary = appPreferences
        tertiary = resources.getString(2132018717)
    }

    @JvmField
    val kind: Int
    /**
     * The slots are public and mutable for Java callers, so their contents must still match `kind`
     * when a callback fires.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Percent is rounded, not truncated: a score of 0.746 gives 74.6, then 75, which falls in the
     * middle band because the bands test strictly greater than 75 and 50.
     */
    fun toSubjectScore(subjectInfo: SubjectInfo, isNotLast: Boolean): SubjectScore {
        val percent = (subjectInfo.score * 100.0f).roundToInt()
        val correctCount = subjectInfo.correctCount
        val answeredCount = subjectInfo.answeredCount
        val resources = primary as Resources
        val title = resources.getString(2132018718, correctCount, answeredCount)
        val details = resources.getString(2132018719, correctCount.toString(), answeredCount.toString())

        val lastScore = AccessibleText(title, details)
        // Bands are above 75, 51 to 75, and 50 or below; a subject with no answers gets
        // transparent colours whatever its percent.
        val backgroundColor = if (answeredCount == 0) android.R.color.transparent
        else if (percent > 75) 2131100945 else if (percent > 50) 2131100947 else 2131100946
        val textColor = if (answeredCount != 0) {
            if (percent > 75) 2131100942 else if (percent > 50) 2131100944 else 2131100943
        } else android.R.color.transparent
        val supportScores: AccessibleText
        // With no answers the visible text is a placeholder, and the `tertiary` string is what
        // accessibility services read instead.
        if (answeredCount == 0) {
            supportScores = AccessibleText("-- %", tertiary as String)
        } else {
            val percentText = "$percent%"
            supportScores = AccessibleText(percentText, percentText)
        }

        return SubjectScore(subjectInfo.subject, lastScore, percent, backgroundColor, textColor, supportScores, isNotLast)
    }
    /**
     * Needs `primary` to hold Resources and `secondary` to hold AppPreferences, as the resources
     * constructor arranges.
     */
    fun buildSubjectScores(questions: Collection<Question>, answers: List<Answer>): SubjectScoreList {
        val appPreferences = secondary as AppPreferences
        // The stored int indexes `SubjectOrder.values()`, so a value outside that array's range
        // throws instead of falling back to a default.
        val order = appPreferences.preferences.getInt("SubjectOrder", 0)
        val comparator = when (SubjectOrder.values()[order].ordinal) {
            0 -> ScoreComparator.PRIMARY
            1 -> ScoreComparator.SECONDARY
            2 -> ScoreComparator.TERTIARY
            else -> throw NoWhenBranchMatchedException()
        }
        val scores: List<SubjectScore>
        if (questions.isNotEmpty()) {
            // Each subject's questions give the serials that select that subject's answers;
            // subjects appear only if at least one question has them.
            val subjectInfos = questions.groupBy { it.subject }.map { (subject, subjectQuestions) ->
                val serials = subjectQuestions.map { it.serial }
                // Latest answer per question, as ordered by the answer comparator.
                val latestAnswers = answers.filter { serials.contains(it.questionSerial) }
                    .sortedWith(ScoreComparator(3))
                    .distinctBy { it.questionSerial }
                // A subject whose questions have no answers reports 0 for every count, including
                // the question total, rather than `serials.size`.
                if (latestAnswers.isEmpty()) {
                    SubjectInfo(subject, 0, 0, 0, 0.0f)
                } else {
                    val correctCount = latestAnswers.count { it.isCorrect }
                    val answeredCount = latestAnswers.size
                    // Example: 3 correct out of 4 answered, from 10 questions, gives a score of
                    // 0.75, shown as 75% in the middle band.
                    SubjectInfo(subject, correctCount, answeredCount, serials.size, correctCount.toFloat() / answeredCount)
                }
            }
            val sorted = subjectInfos.sortedWith(comparator)
            val size = sorted.size
            // Only the final subject gets `false`, so a single-subject list passes `false` for its
            // only entry.
            scores = sorted.mapIndexed { index, info -> toSubjectScore(info, index < size - 1) }
        } else {
            // With no questions the list is empty, but a title is still built for a count of 0.
            scores = emptyList()
        }
        val count = scores.size
        // The quantity string picks its plural form from `count`, and the same `count` is also its
        // format argument.
        val title = (primary as Resources).getQuantityString(2131886102, count, count)

        return SubjectScoreList(title, scores)
    }

    override fun accept(o: Any) {
        when (this.kind) {
            // Kind 20 ignores `o`; it copies the user with the new delete-requested date and
            // writes it to storage under "User" before replacing the in-memory user.
            20 -> {
                val mergedDate = (this.primary as ParseUser).copy(deleteRequestedDate = this.secondary as ParseDate)
                val dataStore = this.tertiary as Datastore

                dataStore.persistence.writeToStorage(mergedDate, "User")
                dataStore.setUser(mergedDate)
            }
            else -> {
                // Every other kind does nothing when no exam metadata is loaded.
                val dataStore = this.primary as Datastore
                val publicExamId = dataStore.userExamMetadata

                if (publicExamId !== null) {
                    val existingSubjects = this.secondary as List<Subject>
                    // Ids and names come from the same list in the same order, and both replace
                    // the metadata's previous disabled lists entirely rather than adding to them.
                    val railSubjects = mutableListOf<String>().apply {
                        for (subject in existingSubjects) {
                            add(subject.objectId)
                        }
                    }
                    val orderedSlugs = mutableListOf<String>().apply {
                        for (subject in existingSubjects) {
                            add(subject.name)
                        }
                    }

                    val mergedDate = publicExamId.copy(disabledSubjectIds = railSubjects, disabledSubjects = orderedSlugs)
                    // The in-memory copy is updated first, then the same object is persisted under
                    // a key derived from the composite key in `tertiary`.
                    dataStore.updateUserExamMetadata(mergedDate)

                    val dailyKey = SelectedExamData.keyFor(this.tertiary as CompositeKey, "UserExamMetadata")

                    dataStore.persistence.writeToStorage(mergedDate, dailyKey)
                }
            }
        }
    }

    override fun apply(o: Any): Any {
        when (kind) {
            // Kind 18 merges only when `primary` is non-null; otherwise the fetched data is
            // returned unchanged.
            18 -> {
                val responseData: UserData = (o as FetchUserDataResponse).result
                if (primary as LocalDateTime? != null) {
                    val dataStore = secondary as Datastore
                    val key = tertiary as CompositeKey
                    val quizzesKey = SelectedExamData.keyFor(key, "Quizzes")
                    val localQuizzes = dataStore.persistence.readArrayFromStorage(quizzesKey, Array<Quiz>::class)
                    // `isBefore` is strict, so a quiz created exactly at the reset time is
                    // dropped; without a reset date every local quiz is kept.
                    val filteredQuizzes = localQuizzes.filter { quiz ->
                        val resetTime = responseData.examMetadata.resetDate?.dateTime
                        if (resetTime != null) resetTime.isBefore(quiz.createdAt) else true
                    }
                    val gmQuestionKey = SelectedExamData.keyFor(key, "GlobalQuestionMetrics")
                    val localGlobalQuestionMetrics = dataStore.persistence.readArrayFromStorage(gmQuestionKey, Array<GlobalQuestionMetric>::class)
                    // If stored metrics repeat a serial, `associateBy` keeps the last one.
                    val globalQuestionMetrics = localGlobalQuestionMetrics.associateBy { it.questionSerial }

                    val newMetrics = responseData.globalQuestionMetrics.associateBy { it.questionSerial }

                    // Merge the new and old metrics, with new overriding existing ones.
                    val mergedMetrics = globalQuestionMetrics + newMetrics

                    // The response object itself is changed and then returned, so downstream
                    // stages receive the merged lists.
                    responseData.quizzes = ComposeUtils.mergeQuizzes(filteredQuizzes, responseData.quizzes)
                    responseData.globalQuestionMetrics = mergedMetrics.values.toList()
                }
                return responseData
            }
            else -> {
                // Other kinds record a level-up reset; a null reset list is treated as empty
                // before the current date is appended.
                val existingMetadata = primary as UserExamMetadata
                val leveledSlugs = existingMetadata.levelUpResets ?: emptyList()
                val dataStore = secondary as Datastore
                val currentDate = ParseDate(dataStore.dateTime.currentDateTime())
                val mutableSlugs = leveledSlugs + currentDate

                val responseUserExamMetadata = (o as ResetLevelUpProgressResponse).result

                // Progress is replaced with the server's result rather than combined with the
                // previous progress.
                val mergedDate = existingMetadata.copy(levelUpProgress = responseUserExamMetadata, levelUpResets = mutableSlugs)
                dataStore.updateUserExamMetadata(mergedDate)

                val dailyKey = SelectedExamData.keyFor(tertiary as CompositeKey, "UserExamMetadata")
                dataStore.persistence.writeToStorage(mergedDate, dailyKey)
                // The event fires only after both the in-memory and stored metadata are updated,
                // so subscribers read the new values.
                dataStore.resetEvents.onNext(Unit)
                // Returns only the server's progress object, not the merged metadata.
                return responseUserExamMetadata
            }
        }
    }
}
