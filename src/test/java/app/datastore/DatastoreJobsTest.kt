/*
 * Tests the Datastore's jobs (sign-in, caching, sync merges, subscriptions, referral, resets and
 * logging) against a StubBackend. The stub starts once per class, and its URLs reach the api
 * through system properties. Before each test, signIn makes a new user on the stub, logs in with
 * the code the stub mailed, stores and sets the user, fetches the bundle and selects its first
 * exam. Several tests then build a second Datastore with newDatastore. That instance shares the
 * app's files and preferences but none of the first one's memory, so it stands for a fresh app
 * start. The trampoline scheduler lets blockingGet and blockingAwait return only after the
 * Datastore's side effects have run.
 */
package app.datastore

import android.content.SharedPreferences
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.ActivateLicenseCodeResponseData
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.KeywordDefinition
import io.customer.sdk.CustomerIOBuilder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import model.Platform
import model.QuizMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/** The data store's jobs, through its own classes, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class DatastoreJobsTest {
    /**
     * The Robolectric application, whose files and preferences every Datastore in a test shares.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** A Datastore as DI builds it, on fresh memory over the app's files and preferences. */
    private fun newDatastore(): Datastore {
        // Each Datastore gets its own SelectedExamData, so the exam selection held in memory is
        // not shared between instances.
        val selected = SelectedExamData(context)
        val api = ApiClient(AppContextHolder(context), UserExamState(selected))
        val appPreferences = AppPreferences(context, selected)
        val tracker = AnalyticsTracker(UserExamState(selected), IntercomWrapper(), CrashReporter(), CustomerIOTracker(), appPreferences)
        // A no-op listener takes the place of the shared-preference observer, and trampoline keeps
        // the work on the test thread.
        return Datastore(
            api, SessionData(context), selected, appPreferences, FileStorage(context, tracker, api),
            ReminderScheduler(context, AlarmManagerWrapper(context)), SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> },
            DateTimeKt(), tracker, ContextHolder(context), Schedulers.trampoline(),
        )
    }

    /**
     * Set again by signIn before each test.
     */
    private lateinit var ds: Datastore
    private lateinit var exam: ExamMetadata

    /** Signs a new user up and in on the stub, as the log-in steps would, and selects the first exam. */
    @Before
    fun signIn() {
        // Builds the Customer.io SDK before the Datastore and its tracker are created.
        CustomerIOBuilder().build()
        ds = newDatastore()
        val api = ds.parseApi
        // A random address gives each test a user of its own on the shared stub.
        val email = "${UUID.randomUUID()}@example.com"
        api.service.createUser(CreateUserRequest(email, UUID.randomUUID().toString(), email)).blockingGet()
        // The login code is read from the stub's outbox, from the last message sent to this
        // address.
        val user = api.service.loginWithCode(api.primaryHeader(), api.secondaryHeader(), LoginWithCodeRequest(email, backend.outbox.last { it.to == email }.code))
            .blockingGet().result
        // Nanoseconds are dropped so that a copy read back from storage can compare equal to this
        // user.
        val parseUser = ParseUser(user.userId, user.sessionToken, email, email, null, null, LocalDateTime.now().withNano(0), null, null, null, null)
        // Written under "User", the file that case 0 of CachedDataTask reads on a later start.
        ds.persistence.writeToStorage(parseUser, "User")
        ds.setUser(parseUser)
        // The stub's bundle is expected to list EXAM-ANAT 1.2.0 first and EXAM-PHARM 2.0.1 last.
        exam = ds.fetchBundle().blockingGet().exams.first()
        ds.selectExam(exam).blockingGet()
    }

    /**
     * Each pair is a question serial and whether it was answered correctly; each answer selects
     * "a1". Two pairs, one of them true, give counts of 1 correct and 1 incorrect.
     */
    private fun quiz(vararg answers: Pair<String, Boolean>, at: LocalDateTime = LocalDateTime.now()) = Quiz(
        null, ParseDate(at), Platform.ANDROID, exam.compositeKey.examGuid, QuizMode.CUSTOM,
        answers.count { it.second }, answers.count { !it.second }, 60, answers.map { Answer(it.second, setOf("a1"), it.first) }, null,
    )

    @Test
    fun perExamKeysAreTheCompositeKeyWithAnUnderscoreAndTheName() {
        assertEquals("EXAM-ANAT_1.2.0-Quizzes", SelectedExamData.keyFor(exam.compositeKey, "Quizzes"))
        // Switching exams: the other exam's data, cached under its own keys; each exam's cache loads its own.
        val first = ds.userExamMetadata!!
        val other = ds.appBundle!!.exams.last()
        // selectExam swaps the in-memory data for the other exam and caches it under that exam's
        // keys.
        ds.selectExam(other).blockingGet()
        assertEquals(other.compositeKey.examGuid, ds.userExamMetadata!!.examGuid)
        assertTrue(context.getFileStreamPath("EXAM-PHARM_2.0.1-UserExamMetadata.json").exists())
        // Sets the selection directly, without selectExam, so only the cache load below can bring
        // the first exam's data back.
        ds.selectedExamData.examMetadata = exam
        // Case 2 of CachedDataTask loads the per-exam cache for whichever exam is selected.
        CachedDataTask(2, ds).get().blockingGet()
        assertEquals(first, ds.userExamMetadata)
    }

    @Test
    fun accountSyncKeepsAndCachesTheDataThenACachedStartLoadsItAllOrNothing() {
        // The quiz is recorded through the Datastore, so the stub and the cache both get it.
        ds.recordQuiz(quiz("ANAT-001" to true, "ANAT-002" to false)).blockingAwait()
        // Clears the in-memory list, so any quiz seen after the sync must have come from the sync.
        ds.setQuizzes(emptyList())
        ds.syncUserData().blockingGet()
        assertEquals(1, ds.quizzes.size)
        assertTrue(ds.globalQuestionMetrics.keys.containsAll(listOf("ANAT-001", "ANAT-002")))
        // The questions of the day are expected in the order tomorrow, then today.
        assertEquals(listOf(LocalDate.now().plusDays(1), LocalDate.now()), ds.qotdQuestions.map { it.date!!.toLocalDate() })
        assertEquals(exam.questionCount, ds.examQuestions!!.allQuestions.size)
        // The timeout turns a subject that never emits into a failure after 5 seconds instead of a
        // hang.
        assertTrue(ds.keywordDefinitionsSubject.timeout(5, TimeUnit.SECONDS).blockingFirst().isNotEmpty())
        // The sync records its time under a per-exam key; 0 is the default when the key is
        // missing.
        assertTrue(ds.selectedExamData.prefs.getLong(SelectedExamData.keyFor(exam.compositeKey, "UserDataLastSyncTime"), 0) > 0)

        // A start on fresh memory: the cached user, the exam and its data.
        val start = newDatastore()
        // Case 0 yields the cached user, and case 1 yields the cached exam wrapped in an Optional.
        assertEquals(ds.currentUser, CachedDataTask(0, start).get().blockingGet())
        assertEquals(Optional.of(exam), CachedDataTask(1, start).get().blockingGet())
        start.selectedExamData.examMetadata = exam
        CachedDataTask(2, start).get().blockingGet()
        assertEquals(ds.quizzes, start.quizzes)
        assertEquals(ds.userExamMetadata, start.userExamMetadata)
        assertEquals(ds.qotdQuestions, start.qotdQuestions)

        // One cached entry missing: nothing of the exam is loaded and the selection is dropped.
        context.deleteFile(SelectedExamData.keyFor(exam.compositeKey, "Qotd") + ".json")
        val broken = newDatastore()
        broken.selectedExamData.examMetadata = exam
        // The Qotd file deleted above is one of the entries that the per-exam load needs.
        CachedDataTask(2, broken).get().blockingGet()
        assertTrue(broken.quizzes.isEmpty() && broken.userExamMetadata == null && broken.globalQuestionMetrics.isEmpty())
        // The failed load also clears the selection, so the start does not continue on an exam
        // whose data is gone.
        assertNull(broken.selectedExamData.examMetadata)
    }

    @Test
    fun aSyncSinceTheLastOneKeepsOnlyLocalQuizzesMadeAfterTheResetDate() {
        val key = exam.compositeKey
        // One quiz is dated an hour before this reset time and one an hour after it.
        val resetAt = LocalDateTime.now().minusDays(1)
        val before = quiz("ANAT-001" to true, at = resetAt.minusHours(1)).copy(objectId = "old")
        val after = quiz("ANAT-002" to true, at = resetAt.plusHours(1)).copy(objectId = "new")
        ds.persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "Quizzes"), arrayOf(before, after))
        ds.persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "GlobalQuestionMetrics"), emptyArray<Any>())
        // A real sync fetch from the stub; the new user has no quizzes there.
        val fetched = ds.parseApi.execute(app.api.ApiRequestAction.SyncAccount(key, exam.id, null, ds.parseApi)).blockingGet()
        // A lambda, so each call builds a fresh copy of the response with the reset date set.
        val reset = { fetched.result.copy(examMetadata = fetched.result.examMetadata.copy(resetDate = ParseDate(resetAt))) }

        // With a last sync time, the merge keeps only the local quizzes dated after the reset, so
        // "old" is dropped and "new" stays.
        val merged = app.multi.MultiTask(LocalDateTime.now(), ds, key, 18).apply(FetchUserDataResponse(reset())) as com.cyriro.android.api.common.UserData
        assertEquals(listOf("new"), merged.quizzes.map { it.objectId })
        // Without a last sync time the fetched data is taken as it is.
        val full = app.multi.MultiTask(null, ds, key, 18).apply(FetchUserDataResponse(reset())) as com.cyriro.android.api.common.UserData
        // The fetched response holds no quizzes, so taking it as it is leaves the list empty.
        assertTrue(full.quizzes.isEmpty())
    }

    @Test
    fun withoutACachedUserTheLegacyPreferencesGiveItOnceElseTheLoadFails() {
        // Removes the user file that signIn wrote.
        context.deleteFile("User.json")
        val start = newDatastore()
        assertEquals("User not found in cache.", runCatching { CachedDataTask(0, start).get().blockingGet() }.exceptionOrNull()?.message)
        // The legacy keys, written and committed before the second load reads them.
        start.legacyUserPrefs.prefs.edit().putString("UserId", "u1").putString("SessionToken", "t").putString("Username", "ann")
            .putString("Email", "ann@example.com").putLong("SignedUp", 1_700_000_000).commit()
        val legacy = CachedDataTask(0, start).get().blockingGet() as ParseUser
        assertEquals("u1" to "t", legacy.objectId to legacy.sessionToken)
        // The legacy session token is also handed to the api.
        assertEquals("t", start.parseApi.sessionToken())
        // The legacy preferences are emptied after migration, so they can give the user only once.
        assertTrue(start.legacyUserPrefs.prefs.all.isEmpty())
    }

    @Test
    fun theInProgressQuizIsSavedReadAndDeleted() {
        val inProgress = quiz("ANAT-001" to true)
        ds.saveInProgressQuiz(inProgress).blockingAwait()
        assertEquals(inProgress.answers, ds.readInProgressQuiz().blockingGet().get().answers)
        // After deletion, reading the in-progress quiz fails rather than returning an empty
        // Optional.
        ds.deleteInProgressQuiz()
        assertTrue(runCatching { ds.readInProgressQuiz().blockingGet() }.isFailure)
    }

    @Test
    fun keywordDefinitionsAreFetchedGroupedBySerialWhenNoneAreCachedElseLoadedGroupedByKeyword() {
        // The sync of the setup found none cached and fetched them.
        val fresh = ds.keywordDefinitionsSubject.timeout(5, TimeUnit.SECONDS).blockingFirst()
        // Each group's key is the serial that all of its definitions share.
        assertTrue(fresh.isNotEmpty() && fresh.all { (serial, list) -> list.all { it.serial == serial } })

        val cached = newDatastore()
        cached.selectedExamData.examMetadata = exam
        // Questions are copied over so that the cached load has the serials it needs.
        cached.examQuestions = ds.examQuestions
        // Case 4 of SubscriptionUpdateHandler loads the definitions from the cache that the
        // setup's sync wrote.
        SubscriptionUpdateHandler(4, cached).accept(Unit)
        // The same definitions regrouped by keyword, compared as sets so order does not matter.
        assertEquals(fresh.values.flatten().groupBy(KeywordDefinition::keyword).mapValues { it.value.toSet() },
            cached.keywordDefinitionsSubject.timeout(5, TimeUnit.SECONDS).blockingFirst().mapValues { it.value.toSet() })
    }

    @Test
    fun aBundleRefreshKeepsTheBundleAndRefreshesTheSelectedExam() {
        // A stale copy of the selected exam, which the refresh must replace.
        ds.selectedExamData.examMetadata = exam.copy(name = "stale")
        val bundle = ds.fetchBundle().blockingGet()
        assertEquals(bundle, ds.appBundle)
        // The selection is replaced with the bundle's copy of the same exam.
        assertEquals(exam, ds.selectedExamData.examMetadata)
        assertEquals(bundle, ds.persistence.readFromStorage(com.cyriro.android.api.common.AppBundle::class, "Bundle", false))
    }

    @Test
    fun licenceCodesAndReceiptsAreRefusedSoNoSubscriptionIsAdded() {
        val api = ds.parseApi
        // The stub refuses the code "FREE", so the handler mapped onto it never runs.
        val licence = api.execute { _, token ->
            api.service.activateLicenseCode(token, api.primaryHeader(), api.secondaryHeader(), ActivateLicenseCodeRequest("FREE"))
        }.map(SubscriptionUpdateHandler(0, ds))
        // The receipt is refused too, so doOnSuccess never calls case 5 of the handler.
        val receipt = api.execute { _, token ->
            api.service.subscribeWithGoogleReceipt(token, api.primaryHeader(), api.secondaryHeader(), SubscribeWithGoogleReceiptRequest("premium", "token"))
        }.doOnSuccess(SubscriptionUpdateHandler(5, ds))
        assertTrue(runCatching { licence.blockingGet() }.isFailure && runCatching { receipt.blockingGet() }.isFailure)
        assertTrue(ds.subscriptions.isEmpty())
        assertFalse(ds.isCurrentExamPurchased())

        // What an accepted code would add: merged without duplicates, then cached.
        val one = Subscription("EXAM-ANAT", null, ParseDate(LocalDateTime.of(2099, 1, 1, 0, 0)), false)
        // Case 0 is applied directly to a response that lists the same subscription twice.
        SubscriptionUpdateHandler(0, ds).apply(ActivateLicenseCodeResponse(listOf(ActivateLicenseCodeResponseData(one), ActivateLicenseCodeResponseData(one))))
        // Only one copy is cached under "Subscriptions".
        assertEquals(listOf(one), ds.persistence.readArrayFromStorage("Subscriptions", Array<Subscription>::class).toList())
    }

    @Test
    fun referralInfoIsKeptPublishedAndCached() {
        val api = ds.parseApi
        val info = api.execute { _, token ->
            api.service.fetchReferralInfo(token, api.primaryHeader(), api.secondaryHeader(), FetchReferralInfoRequest())
        }.map { it.referralInfo }.doOnSuccess(SubscriptionUpdateHandler(1, ds)).blockingGet()
        assertEquals(info, ds.referralFlow.blockingFirst())
        assertEquals(info, ds.persistence.readFromStorage(com.cyriro.android.api.common.ReferralInfo::class, "ReferralInfo", false))
    }

    @Test
    fun aLevelUpResetAddsTodayToTheResetsAndCachesTheMetadata() {
        // The observer subscribes before the reset, so it captures the reset's emission.
        val resets = ds.resetEvents.test()
        ds.resetLevelUpProgress().blockingGet()
        val metadata = ds.userExamMetadata!!
        // A user with no earlier resets goes from none to one.
        assertEquals(1, metadata.levelUpResets!!.size)
        val cached = ds.persistence.readFromStorage(com.cyriro.android.api.common.UserExamMetadata::class, SelectedExamData.keyFor(exam.compositeKey, "UserExamMetadata"), false)
        assertEquals(metadata.objectId to 1, cached.objectId to cached.levelUpResets!!.size)
        resets.assertValueCount(1)
    }

    @Test
    fun aScheduledExamDateIsSentThenKeptInTheMetadata() {
        ds.saveScheduledExamDate(LocalDate.of(2030, 6, 1)).blockingGet()
        assertEquals(LocalDate.of(2030, 6, 1), ds.userExamMetadata!!.examDate!!.dateTime.toLocalDate())
        // Selecting the exam again reloads its metadata, and the scheduled date survives that
        // reload.
        ds.selectExam(exam).blockingGet()
        assertEquals(LocalDate.of(2030, 6, 1), ds.userExamMetadata!!.examDate!!.dateTime.toLocalDate())
    }

    @Test
    fun elkEventsGoToTheTransportLabelledWithTheUserAndExam() {
        val logger = ElkLogger(app.analytics.tracking.ElkApiHolder(ElkApiCoordinator()), ds, ds.selectedExamData)
        logger.log(com.cyriro.android.api.common.ElkEvent("ReferralProgramV3", logger.labels(), "Quiz results notification click"))
        // The stub gets the event asynchronously, so this polls up to 50 times at 20 ms (about 1
        // s) and expects exactly one event.
        val sent = (1..50).asSequence().map { Thread.sleep(20); backend.elkEvents }.first { it.isNotEmpty() }.single() as Map<*, *>
        // The labels name the user and the exam's guid and version.
        assertEquals(mapOf("userId" to ds.currentUser!!.objectId, "examGuid" to "EXAM-ANAT", "examVersion" to "1.2.0"), sent["labels"])
    }

    companion object {
        /**
         * One stub for the whole class, shared by every test.
         */
        private lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = StubBackend().start()
            // The api and the ELK transport read their base URLs from these properties, so they
            // must be set before any Datastore is built.
            System.setProperty("cyriro.api.url", backend.baseUrl)
            System.setProperty("cyriro.elk.url", backend.elkUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
            // Cleared so later test classes do not reach a stopped server.
            System.clearProperty("cyriro.api.url")
            System.clearProperty("cyriro.elk.url")
        }
    }
}
