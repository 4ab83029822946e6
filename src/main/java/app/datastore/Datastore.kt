package app.datastore

import app.analytics.tracking.AnalyticsTracker
import app.api.ApiRequestAction
import android.content.SharedPreferences
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamContent
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.api.request.PutUserDataRequest
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.KeywordDefinition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Optional

/**
 * What the screens read: the signed-in user, the app bundle and, for the selected exam, its
 * quizzes, questions, metrics, subscriptions and settings. Each value is kept in memory, published
 * on a stream and cached as a JSON file through [persistence] (per-exam files are named with
 * [SelectedExamData.keyFor]). The loading and saving jobs are [CachedDataTask], [BundleTask] and
 * [SubscriptionUpdateHandler].
 */
class Datastore(
    val parseApi: ApiClient,
    val legacyUserPrefs: SessionData,
    val selectedExamData: SelectedExamData,
    val appPreferences: AppPreferences,
    val persistence: FileStorage,
    val reminderScheduler: ReminderScheduler,
    /**
     * DI's app.ui2.CollapsibleCardStateObserver (the stats tab's card states), held by its listener
     * type: that class names the stats tab fragment, whose view model reads this Datastore.
     */
    val collapsibleCardStateObserver: SharedPreferences.OnSharedPreferenceChangeListener,
    val dateTime: DateTimeKt,
    val logger: AnalyticsTracker,
    val contextHolder: ContextHolder,
    /** Where network and file work runs. */
    val ioScheduler: Scheduler,
) {
    /** Where results are delivered: the main thread. */
    val observeScheduler: Scheduler = AndroidSchedulers.mainThread()

    private val parseUserSubject = BehaviorSubject.create<ParseUser>()
    val parseUserFlow: Observable<ParseUser> = parseUserSubject
    val currentUser: ParseUser? get() = parseUserSubject.value

    /** Makes the user the signed-in one: calls to the backend carry its session from now on. */
    fun setUser(user: ParseUser) {
        parseApi.userExamState.user = user
        parseUserSubject.onNext(user)
    }

    /** Sends the signed-in user's new name (PUT users/<id>), then keeps and caches the renamed user. */
    fun saveUserName(firstName: String, lastName: String): Single<Unit> = Single.defer {
        val user = currentUser ?: return@defer Single.error(IllegalStateException("No signed-in user."))
        parseApi.execute { objectId, token ->
            parseApi.service.putUserData(token, objectId, PutUserDataRequest(user.username, user.email, firstName, lastName))
        }.map { keepUser(user.copy(firstName = firstName, lastName = lastName)) }
    }

    /** Asks the backend to delete the signed-in user's account, requested at [date]; keeps and caches the user with it. */
    fun requestAccountDeletion(date: LocalDateTime): Single<Unit> = Single.defer {
        val user = currentUser ?: return@defer Single.error(IllegalStateException("No signed-in user."))
        val requested = ParseDate(date)
        parseApi.execute { objectId, token ->
            parseApi.service.putDeleteRequestedDate(token, objectId, PutDeleteRequestedDateRequest(requested))
        }.map { keepUser(user.copy(deleteRequestedDate = requested)) }
    }

    private fun keepUser(user: ParseUser) {
        persistence.writeToStorage(user, "User")
        setUser(user)
    }

    var appBundle: AppBundle? = null
    val bundleSubject: BehaviorSubject<AppBundle> = BehaviorSubject.create()
    val bundleFlow: Observable<AppBundle> = bundleSubject

    /** Fetches the bundle, keeps it and caches it (and the selected exam's refreshed metadata). */
    fun fetchBundle(): Single<AppBundle> =
        parseApi.service.getBundle().map { SubscriptionUpdateHandler(3, this).apply(it) as AppBundle }

    /** Fetches the bundle again, and with it the selected exam's metadata ([fetchBundle]). */
    fun refresh(): Completable = fetchBundle().ignoreElement()

    private val userExamMetadataSubject = BehaviorSubject.create<UserExamMetadata>()
    val examSwitchFlow: Observable<UserExamMetadata> = userExamMetadataSubject
    var userExamMetadata: UserExamMetadata? = null

    /** Keeps the user's metadata of the selected exam and publishes it when there is one. */
    fun updateUserExamMetadata(metadata: UserExamMetadata?) {
        userExamMetadata = metadata
        if (metadata != null) userExamMetadataSubject.onNext(metadata)
    }

    /** Publishes the metadata as changed in place and caches it for the exam. */
    fun emitUserExamMetadata(key: CompositeKey) {
        val metadata = userExamMetadata ?: return
        userExamMetadataSubject.onNext(metadata)
        persistence.writeToStorage(metadata, SelectedExamData.keyFor(key, "UserExamMetadata"))
    }

    private val subscriptionsSubject = BehaviorSubject.createDefault<List<Subscription>>(emptyList())
    val userMetadataFlow: Observable<List<Subscription>> = subscriptionsSubject
    val subscriptions: List<Subscription> get() = subscriptionsSubject.value ?: emptyList()

    fun setSubscriptions(subscriptions: List<Subscription>) = subscriptionsSubject.onNext(subscriptions)

    /**
     * The selected exam is open to the user when the bundle flags it or an active subscription's
     * product is its exam.
     */
    fun isCurrentExamPurchased(): Boolean {
        val exam = selectedExamData.examMetadata ?: return false
        return exam.flag == true || subscriptions.any {
            it.isActive() && it.productId.equals(exam.examInfo.objectId, ignoreCase = true)
        }
    }

    val premiumFlagFlow: Observable<Boolean>
        get() = subscriptionsSubject.map { isCurrentExamPurchased() }.distinctUntilChanged()

    private val quizzesSubject = BehaviorSubject.createDefault<List<Quiz>>(emptyList())
    val quizFlow: Observable<List<Quiz>> = quizzesSubject
    val quizzes: List<Quiz> get() = quizzesSubject.value ?: emptyList()

    fun setQuizzes(quizzes: List<Quiz>) = quizzesSubject.onNext(quizzes)

    private val qotdSubject = BehaviorSubject.createDefault<List<Question>>(emptyList())
    val qotdFlow: Observable<List<Question>> = qotdSubject
    val qotdQuestions: List<Question> get() = qotdSubject.value ?: emptyList()

    fun setQotdQuestions(questions: List<Question>) = qotdSubject.onNext(questions)

    var globalQuestionMetrics: Map<String, GlobalQuestionMetric> = emptyMap()
    val globalQuestionMetricsSubject: BehaviorSubject<Map<String, GlobalQuestionMetric>> =
        BehaviorSubject.createDefault(emptyMap())

    var referralInfo: ReferralInfo? = null
    val referralInfoSubject: BehaviorSubject<ReferralInfo> = BehaviorSubject.create()
    val referralFlow: Observable<ReferralInfo> = referralInfoSubject

    private val subjectsWithLevelsSubject = BehaviorSubject.createDefault<List<SubjectWithLevels>>(emptyList())
    val subjectsWithLevelsFlow: Observable<List<SubjectWithLevels>> = subjectsWithLevelsSubject
    val subjectsWithLevels: List<SubjectWithLevels> get() = subjectsWithLevelsSubject.value ?: emptyList()

    fun setSubjectsWithLevels(subjects: List<SubjectWithLevels>) = subjectsWithLevelsSubject.onNext(subjects)

    /** The prebuilt quizzes assigned to the user for the selected exam. */
    val assignmentsSubject: BehaviorSubject<List<PrebuiltQuiz>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Keyword definitions of the selected exam: grouped by keyword when loaded from the cache
     * ([BundleTask] 0), by question serial when fetched ([cacheKeywordDefinitions]).
     */
    var keywordDefinitions: Map<String, List<KeywordDefinition>> = emptyMap()
    val keywordDefinitionsSubject: BehaviorSubject<Map<String, List<KeywordDefinition>>> = BehaviorSubject.create()

    /**
     * Keeps fetched keyword definitions of the exam: the flat list is cached under its "Keywords"
     * key, then they are grouped by serial in first-seen order (serials A, B, A give {A: [1st,
     * 3rd], B: [2nd]}), stored and published.
     */
    fun cacheKeywordDefinitions(exam: ExamMetadata, keywordDefinitionRaw: List<KeywordDefinition>) {
        persistence.writeArrayToStorage(SelectedExamData.keyFor(exam.compositeKey, "Keywords"), keywordDefinitionRaw.toTypedArray())
        val grouped = LinkedHashMap<String, MutableList<KeywordDefinition>>()
        for (definition in keywordDefinitionRaw) {
            grouped.getOrPut(definition.serial) { ArrayList() }.add(definition)
        }
        // The map is stored before it is pushed to the stream, so any reader reached from the
        // stream already sees it on the Datastore.
        keywordDefinitions = grouped
        keywordDefinitionsSubject.onNext(grouped)
    }

    private val examQuestionsSubject = BehaviorSubject.create<ExamQuestions>()
    val examQuestionsFlow: Observable<ExamQuestions> = examQuestionsSubject

    /** The questions of the selected exam the user may open, by serial. */
    val questionFlow: Observable<Map<String, Question>> = examQuestionsFlow.map { it.unlockedQuestionsById }

    /** The selected exam's question bank, when loaded; each new one is published. */
    var examQuestions: ExamQuestions? = null
        set(value) {
            field = value
            if (value != null) examQuestionsSubject.onNext(value)
        }

    /**
     * The selected exam's content (its questions' texts, choices and explanations), read from the
     * exam's file ([FileStorage.readStorageFileForKey]); null while that file is missing or unreadable.
     */
    val examContent: ExamContent?
        get() = selectedExamData.examMetadata?.let { exam ->
            runCatching {
                parseApi.moshi.adapter(ExamContent::class.java).fromJson(persistence.readStorageFileForKey(exam.compositeKey))
            }.getOrNull()
        }

    /** Level-up progress resets ([resetLevelUpProgress]), once each is stored. */
    val resetEvents: PublishSubject<Unit> = PublishSubject.create()

    private var quizFeedbackSubject = BehaviorSubject.create<QuizFeedback>()

    /** The feedback on the last recorded quiz, until [reset]. */
    val quizFeedbackFlow: Observable<QuizFeedback> get() = quizFeedbackSubject

    /** Drops what the last recorded quiz left for its results (its feedback). */
    fun reset() {
        quizFeedbackSubject.onComplete()
        quizFeedbackSubject = BehaviorSubject.create()
    }

    /** Stores the quiz being taken as InProgressQuiz.json ([BundleTask]). */
    fun saveInProgressQuiz(quiz: Quiz): Completable = Single.defer(BundleTask(this, quiz, 2)).ignoreElement()

    /** The stored quiz being taken; fails when there is none ([CachedDataTask] 4). */
    @Suppress("UNCHECKED_CAST")
    fun readInProgressQuiz(): Single<Optional<Quiz>> = Single.defer(CachedDataTask(4, this)).map { it as Optional<Quiz> }

    /** Deletes the stored quiz being taken ([CachedDataTask] 3). */
    fun deleteInProgressQuiz() {
        CachedDataTask(3, this).get()
    }

    /**
     * Sends a finished quiz; the recorded one joins the quizzes, its metrics and level-up progress
     * replace those held, each is cached for the exam, the stored in-progress copy is deleted and
     * the backend's feedback published.
     */
    fun recordQuiz(quiz: Quiz): Completable = recordCall(quiz).cache().also { lastRecord = it.onErrorComplete() }

    /** The last quiz record sent: an account sync waits for it, so that it reads the backend with that quiz. */
    private var lastRecord: Completable = Completable.complete()

    private fun recordCall(quiz: Quiz): Completable = parseApi.execute { _, token ->
        parseApi.service.recordQuiz(token, parseApi.primaryHeader(), parseApi.secondaryHeader(), RecordQuizRequest(quiz))
    }.doOnSuccess { response ->
        val result = response.result
        val key = selectedExamData.examMetadata?.compositeKey
        setQuizzes(quizzes + result.quiz)
        globalQuestionMetrics = globalQuestionMetrics + result.globalQuestionMetrics.associateBy { it.questionSerial }
        globalQuestionMetricsSubject.onNext(globalQuestionMetrics)
        val metadata = userExamMetadata
        if (result.levelUpProgress != null && metadata != null) updateUserExamMetadata(metadata.copy(levelUpProgress = result.levelUpProgress))
        if (key != null) {
            persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "Quizzes"), quizzes.toTypedArray())
            persistence.writeArrayToStorage(SelectedExamData.keyFor(key, "GlobalQuestionMetrics"), globalQuestionMetrics.values.toTypedArray())
            userExamMetadata?.let { persistence.writeToStorage(it, SelectedExamData.keyFor(key, "UserExamMetadata")) }
        }
        deleteInProgressQuiz()
        result.feedback?.let { quizFeedbackSubject.onNext(it) }
    }.ignoreElement()

    /**
     * Resets the level-up progress of every subject of the selected exam; the reset date joins
     * the user's metadata (app.multi.MultiTask's reset kind). Gives the progress left.
     */
    @Suppress("UNCHECKED_CAST")
    fun resetLevelUpProgress(): Single<List<LevelUpProgress>> = Single.defer {
        val exam = selectedExamData.examMetadata ?: return@defer Single.error(IllegalStateException("No selected exam."))
        val metadata = userExamMetadata ?: return@defer Single.error(IllegalStateException("No user exam metadata."))
        val request = ResetLevelUpProgressRequest(exam.compositeKey.examGuid, exam.id, null)
        parseApi.execute { _, token -> parseApi.service.resetLevelUpProgress(token, parseApi.primaryHeader(), parseApi.secondaryHeader(), request) }
            .map { app.multi.MultiTask(metadata, this, exam.compositeKey, 19).apply(it) as List<LevelUpProgress> }
    }

    /**
     * Fetches the selected exam's level-up subjects with their level goals (functions/isLevelUpEnabled)
     * and keeps them, cached as the exam's "SubjectsWithLevels" that a start reads back.
     */
    fun fetchSubjectsWithLevels(): Single<Unit> = Single.defer {
        val exam = selectedExamData.examMetadata ?: return@defer Single.error(IllegalStateException("No selected exam."))
        val request = IsLevelUpEnabledRequest(exam.compositeKey.examGuid, exam.id)
        parseApi.execute { _, token -> parseApi.service.isLevelUpEnabled(token, parseApi.primaryHeader(), parseApi.secondaryHeader(), request) }
            .map { response ->
                val subjects = response.result.subjectsWithLevels
                persistence.writeArrayToStorage(SelectedExamData.keyFor(exam.compositeKey, "SubjectsWithLevels"), subjects.toTypedArray())
                setSubjectsWithLevels(subjects)
            }
    }

    /**
     * Makes the exam the selected one: caches it as ExamMetadata.json (and the subscriptions held,
     * which a start reads with the exam's data), selects it and fetches its account data (see
     * [syncUserData]), which replaces the previous exam's and is cached under the exam's own keys,
     * and its content ([loadExamContent]). A start loads the cached data instead ([CachedDataTask] 2).
     */
    fun selectExam(exam: ExamMetadata): Single<Any> = Single.defer {
        persistence.writeToStorage(exam, "ExamMetadata")
        persistence.writeArrayToStorage("Subscriptions", subscriptions.toTypedArray())
        selectedExamData.examMetadata = exam
        CachedDataTask(5, this).get()
    }.flatMap { synced -> loadExamContent(exam).toSingleDefault(synced) }.subscribeOn(ioScheduler)

    /**
     * Downloads the exam's content file (its questions' texts, choices and explanations) and keeps
     * it under the exam's key, where [examContent] reads it; a failure is logged and fails the call.
     */
    private fun loadExamContent(exam: ExamMetadata): Completable =
        parseApi.service.fetchExamContent(exam.compositeKey.toString().replace('/', '_') + ".json")
            .doOnSuccess { body -> persistence.writeForKey(exam.compositeKey, body.string()) }
            .doOnError { logger.logExamContentError("Loading the content of ${exam.compositeKey} failed.", it) }
            .ignoreElement()

    /**
     * Sends the date the user plans to take the selected exam (null clears it), then keeps it in the
     * user's metadata, cached and published.
     */
    fun saveScheduledExamDate(date: LocalDate?): Single<Unit> = Single.defer {
        val exam = selectedExamData.examMetadata ?: return@defer Single.error(IllegalStateException("No selected exam."))
        val metadata = userExamMetadata ?: return@defer Single.error(IllegalStateException("No user exam metadata."))
        val examDate = date?.let { ParseDate(it.atStartOfDay()) }
        parseApi.execute(ApiRequestAction.PutScheduledExamDate(examDate, parseApi, metadata.objectId)).map {
            updateUserExamMetadata(metadata.copy(examDate = examDate))
            emitUserExamMetadata(exam.compositeKey)
        }
    }

    /** Keeps the user's answer to "did you take your exam" for the exam ("true", "false", null for not yet). */
    fun saveExamDateReachedAnswer(exam: ExamMetadata, answer: String?): Single<Unit> = Single.fromCallable {
        val key = SelectedExamData.keyFor(exam.compositeKey, "ExamDateReachedAnswer")
        selectedExamData.prefs.edit().apply { if (answer == null) remove(key) else putString(key, answer) }.apply()
    }

    /** Syncs the selected exam's account data with the backend (see [CachedDataTask] 5), after the last quiz record. */
    fun syncUserData(): Single<Any> = Single.defer { lastRecord.andThen(Single.defer(CachedDataTask(5, this))) }.subscribeOn(ioScheduler)
}
