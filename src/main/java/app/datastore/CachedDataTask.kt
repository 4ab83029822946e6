/*
 * Reads cached datastore state back from storage and drives the account sync, with type choosing
 * the branch get() runs lazily under Single.defer. Type 0 restores the user, falling back to
 * legacy preferences. Type 1 resolves the exam metadata, or else the bundle. Type 2 clears and
 * reloads the selected exam's cached data. Types 3 and 4 delete and read the in-progress quiz, and
 * type 5 syncs account data, Qotd questions, subject levels and referral info through the API.
 * Every branch but the last treats target as the Datastore; the last treats it as a ContextHolder
 * and reads the advertising ID.
 */
package app.datastore

import app.dispatch3.MultiCallback
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import app.ui2.ContextHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.api.ApiRequestAction.PushFavorites
import app.api.ApiRequestAction.SyncAccount
import app.multi.MultiTask
import app.quiz.ui.ApiRequestInvoker
import com.cyriro.android.api.request.FetchReferralInfoRequest
import app.dispatch4.TokenStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Optional

/** Deferred datastore work; [type] selects which task [get] runs. */
class CachedDataTask(
    val type: Int,
    val target: Any
) : Supplier<Single<Any>> {
    /**
     * Exceptions outside the try blocks propagate from get() and surface as an error of the
     * deferred Single. Examples are a failed cast of target or the read in type 4.
     */
    override fun get(): Single<Any> {
        when (this.type) {
            0 -> {
                val dataStore = this.target as Datastore
                try {
                    // Any exception from this read, including a missing entry, takes the
                    // legacy-preferences path below.
                    val parseUser = dataStore.persistence.readFromStorage(ParseUser::class, "User", false)
                    dataStore.setUser(parseUser)
                    dataStore.logger.identifyUser(parseUser)
                    return Single.just(parseUser)
                } catch (e: Exception) {
                    // Fall back to the user kept in the legacy preferences, then clear them
                    val userId = dataStore.legacyUserPrefs.prefs.getString("UserId", null)
                    val sessionToken = dataStore.legacyUserPrefs.prefs.getString("SessionToken", null)
                    val username = dataStore.legacyUserPrefs.prefs.getString("Username", null)
                    val email = dataStore.legacyUserPrefs.prefs.getString("Email", null)
                    val signedUp = dataStore.legacyUserPrefs.prefs.getLong("SignedUp", 0)
                    // Stored times are epoch seconds read as UTC. A value of 0, which is the
                    // default for an absent key, or a negative value gives null. For example,
                    // 86400 becomes midnight one day after the epoch.
                    val signedUpAt = if (signedUp > 0) LocalDateTime.ofInstant(Instant.ofEpochSecond(signedUp), ZoneOffset.UTC) else null
                    // These five values are all required, including a positive sign-up time; first
                    // name, last name and the deletion date may be absent.
                    if (userId == null || sessionToken == null || username == null || email == null || signedUpAt == null) {
                        return Single.error(RuntimeException("User not found in cache."))
                    }
                    val firstName = dataStore.legacyUserPrefs.prefs.getString("FirstName", null)
                    val lastName = dataStore.legacyUserPrefs.prefs.getString("LastName", null)
                    val deleteRequested = dataStore.legacyUserPrefs.prefs.getLong("DeleteRequestedDate", 0)
                    val deleteRequestedParseDate = if (deleteRequested > 0) LocalDateTime.ofInstant(Instant.ofEpochSecond(deleteRequested), ZoneOffset.UTC) else null
                    // DeleteRequestedDate is wrapped in ParseDate only when it is positive;
                    // otherwise that argument is null.
                    val legacyUser = ParseUser(userId, sessionToken, username, email, firstName, lastName, signedUpAt, if (deleteRequestedParseDate != null) ParseDate(deleteRequestedParseDate) else null, null, null, null)
                    dataStore.setUser(legacyUser)
                    dataStore.logger.identifyUser(legacyUser)
                    // The preferences are cleared only after the user is set and identified. A
                    // later call then finds no legacy values and returns the not-found error
                    // unless the storage read succeeds.
                    dataStore.legacyUserPrefs.prefs.edit().clear().apply()
                    return Single.just(legacyUser)
                }
            }
            1 -> {
                val dataStore = this.target as Datastore
                var exam: ExamMetadata? = null
                try {
                    // Any read failure is treated the same as a missing entry.
                    exam = dataStore.persistence.readFromStorage(ExamMetadata::class, "ExamMetadata", true)
                } catch (e: Exception) {
                    // no cached exam, resolved from the bundle below
                }
                // A cached exam emits Optional<ExamMetadata>, while the fallback paths emit
                // whatever BundleTask type 1 maps to. Subscribers can therefore receive different
                // types depending on the cache.
                return if (exam != null) {
                    Single.just(Optional.of(exam))
                } else {
                    try {
                        val appBundle = dataStore.persistence.readFromStorage(AppBundle::class, "Bundle", true)
                        // The cached bundle is published before BundleTask runs, so observers see
                        // it even if the later mapping fails.
                        dataStore.appBundle = appBundle
                        dataStore.bundleSubject.onNext(appBundle)
                        Single.defer(BundleTask(appBundle, dataStore))
                    } catch (e: Exception) {
                        // With no readable cached bundle, BundleTask is given null and fetches
                        // one.
                        Single.defer(BundleTask(null, dataStore))
                    }
                }
            }
            2 -> {
                val dataStore = this.target as Datastore
                val selectedExamData = dataStore.selectedExamData
                val persistence = dataStore.persistence
                // With no selected exam, nothing is cleared or loaded and the task completes with
                // Unit.
                val selectedExam = selectedExamData.examMetadata ?: return Single.just(Unit)
                // Reset the in-memory state before reloading it from the cache
                dataStore.userExamMetadata = null
                // The subscription reset is skipped when the list is already empty.
                if (dataStore.subscriptions.isNotEmpty()) {
                    dataStore.setSubscriptions(emptyList())
                }
                dataStore.setQuizzes(emptyList())
                dataStore.setQotdQuestions(emptyList())
                dataStore.globalQuestionMetrics = emptyMap()
                dataStore.globalQuestionMetricsSubject.onNext(dataStore.globalQuestionMetrics)
                dataStore.referralInfo = null
                dataStore.setSubjectsWithLevels(emptyList())
                dataStore.assignmentsSubject.onNext(emptyList())
                // Per-exam entries are keyed by the exam's compositeKey, so each exam has its own
                // set. ReferralInfo, Subscriptions and Bundle use one key shared by all exams.
                val examId = selectedExam.compositeKey
                val userExamMetadataKey = SelectedExamData.keyFor(examId, "UserExamMetadata")
                val quizListKey = SelectedExamData.keyFor(examId, "Quizzes")
                val qotdKey = SelectedExamData.keyFor(examId, "Qotd")
                val globalQuestionMetricsKey = SelectedExamData.keyFor(examId, "GlobalQuestionMetrics")
                // Each of the next three reads fails on its own, leaving the reset null or empty
                // value in place.
                try {
                    val referralInfo = persistence.readFromStorage(ReferralInfo::class, "ReferralInfo", true)
                    dataStore.referralInfo = referralInfo
                    dataStore.referralInfoSubject.onNext(referralInfo)
                } catch (e: Exception) {
                    // optional cache entry
                }
                try {
                    val subjectsWithLevelsKey = SelectedExamData.keyFor(examId, "SubjectsWithLevels")
                    dataStore.setSubjectsWithLevels(persistence.readArrayFromStorage(subjectsWithLevelsKey, Array<SubjectWithLevels>::class).toList())
                } catch (e: Exception) {
                    // optional cache entry
                }
                try {
                    val assignmentsKey = SelectedExamData.keyFor(examId, "Assignments")
                    dataStore.assignmentsSubject.onNext(persistence.readArrayFromStorage(assignmentsKey, Array<PrebuiltQuiz>::class).toList())
                } catch (e: Exception) {
                    // optional cache entry
                }
                // These six reads are all-or-nothing. Values are applied only after every read
                // succeeds, so one missing entry keeps the cleared state.
                try {
                    val appBundle = persistence.readFromStorage(AppBundle::class, "Bundle", true)
                    val userExamMetadata = persistence.readFromStorage(UserExamMetadata::class, userExamMetadataKey, true)
                    val subscriptions = persistence.readArrayFromStorage("Subscriptions", Array<Subscription>::class).toList()
                    val quizzes = persistence.readArrayFromStorage(quizListKey, Array<Quiz>::class).toList()
                    val questionOrderedDescending = persistence.readArrayFromStorage(qotdKey, Array<Question>::class).toList()
                    // associateBy keeps the last metric for a repeated questionSerial.
                    val globalQuestionMetrics = persistence.readArrayFromStorage(globalQuestionMetricsKey, Array<GlobalQuestionMetric>::class)
                        .associateBy { it.questionSerial }
                    dataStore.appBundle = appBundle
                    dataStore.bundleSubject.onNext(appBundle)
                    dataStore.updateUserExamMetadata(userExamMetadata)
                    dataStore.setSubscriptions(subscriptions)
                    dataStore.setQuizzes(quizzes)
                    dataStore.setQotdQuestions(questionOrderedDescending)
                    dataStore.globalQuestionMetrics = globalQuestionMetrics
                    dataStore.globalQuestionMetricsSubject.onNext(globalQuestionMetrics)
                } catch (e: Exception) {
                    dataStore.logger.logDataSyncError("Error loading cached data", e.message, e)
                    // Clearing the selected exam drops it after a partial cache, yet the Single
                    // still succeeds with Unit.
                    dataStore.selectedExamData.examMetadata = null
                }
                return Single.just(Unit)
            }
            3 -> {
                (this.target as Datastore).persistence.context.deleteFile("InProgressQuiz.json")
                return Single.just(Unit)
            }
            4 -> {
                // Unlike the other cache reads, a failure here is not caught and propagates from
                // get().
                return Single.just(Optional.of((this.target as Datastore).persistence.readFromStorage(Quiz::class, "InProgressQuiz", false)))
            }
            5 -> {
                val dataStore = this.target as Datastore
                val selectedExam = dataStore.selectedExamData.examMetadata
                val authToken = selectedExam?.compositeKey
                val token = selectedExam?.id
                // Both the exam's compositeKey and its id are needed. Without them the sync fails
                // with IllegalStateException.
                return if (authToken != null && token != null) {
                    val keys = dataStore.globalQuestionMetrics.keys
                    // This collects the questionSerial of every answer across all stored quizzes.
                    val answerKeys = dataStore.quizzes.flatMap { it.answers }.map { it.questionSerial }
                    // Only send the last sync time when metrics exist for every answered question
                    val localDateTime = if (keys.containsAll(answerKeys.distinct())) {
                        val examPreferences = dataStore.selectedExamData
                        val lastSyncExam = examPreferences.examMetadata
                        val lastSyncKey = lastSyncExam?.let { SelectedExamData.keyFor(it.compositeKey, "UserDataLastSyncTime") }
                            ?: throw IllegalStateException("No selected exam, cannot get userDataLastSyncTimeKey")
                        // An absent or zero sync time gives null, the same value a missing metric
                        // produces, so in both cases no last sync time is sent.
                        val lastSync = examPreferences.prefs.getLong(lastSyncKey, 0L)
                        if (lastSync > 0L) LocalDateTime.ofInstant(Instant.ofEpochSecond(lastSync), ZoneOffset.UTC) else null
                    } else null

                    val api = dataStore.parseApi
                    val syncAccountData = api.execute(SyncAccount(authToken, token, localDateTime, api))
                        .map(MultiTask(localDateTime, dataStore, authToken, 18)).toObservable()
                    val now = dataStore.dateTime.currentDateTime()
                    // Tomorrow is the local date of now plus one day; a now on day 10 looks for a
                    // question dated day 11.
                    val tomorrowDate = now.toLocalDate().plusDays(1L)
                    val favorites = dataStore.qotdQuestions
                    // Reuse the cached questions if they belong to this exam and already cover tomorrow
                    val favoritesChanged = if (favorites.all { it.compositeKey == authToken } &&
                        favorites.any { it.date?.toLocalDate() == tomorrowDate }
                    ) {
                        // An empty list passes all() but fails any(), so it is always fetched
                        // again.
                        Single.just(favorites)
                    } else {
                        // This counts whole UTC days since the epoch, truncated. For example,
                        // 129600000 ms (a day and a half) / 86400000 gives 1.
                        val epochDays = (now.atZone(ZoneOffset.UTC).toInstant().toEpochMilli() / 86400000)
                        api.execute(PushFavorites(authToken, token, epochDays, api)).map(MultiCallback(21, now.toLocalDate()))
                    }

                    // zip takes one item from each source and combines them with TokenStore(29,
                    // dataStore, authToken, false). An error in either source fails the whole
                    // sync.
                    val combined = Observable.zip(syncAccountData, favoritesChanged.toObservable(), TokenStore(29, dataStore, authToken, false))
                    // singleOrError needs the flatMapped stream to emit exactly one item; emitting
                    // none or several becomes an error.
                    val bundleTask = combined.flatMap { QuizRetryAction(dataStore, 4).apply(it) as ObservableSource<*> }.singleOrError()
                    val mergeUpload = UpdateHandler(dataStore, 2)
                    // The exam's level-up subjects come with the sync, and the user's referral info, kept
                    // and cached (a failed fetch leaves the cached one).
                    @Suppress("UNCHECKED_CAST")
                    val referralInfo = api.execute { userId, sessionToken ->
                        ApiRequestInvoker(6, api, FetchReferralInfoRequest()).invoke(userId, sessionToken) as Single<ReferralInfo>
                    }.doOnSuccess(SubscriptionUpdateHandler(1, dataStore)).ignoreElement().onErrorComplete()
                    // The order is: the sync result goes to UpdateHandler(dataStore, 2), then
                    // subject levels are fetched, then the referral request runs. The original
                    // result is emitted last, and an error in the subject fetch fails the whole
                    // Single.
                    bundleTask.doOnSuccess(mergeUpload).flatMap { result -> dataStore.fetchSubjectsWithLevels().map { result } }
                        .flatMap { result -> referralInfo.toSingleDefault(result) }
                } else {
                    Single.error(IllegalStateException("No selected exam, cannot sync account data."))
                }
            }
            else -> {
                val contextHolder = this.target as ContextHolder
                // getAdvertisingIdInfo blocks and cannot be called on the main thread, so this
                // Single must be subscribed on a background scheduler. A null id becomes an empty
                // string.
                val deployment = AdvertisingIdClient.getAdvertisingIdInfo(contextHolder.context)
                return Single.just(deployment.id ?: "")
            }
        }
    }
}
