package app.datastore

import app.analytics.tracking.AnalyticsTracker
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.KeywordDefinition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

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
    val collapsibleCardStateObserver: CollapsibleCardStateObserver,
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

    var appBundle: AppBundle? = null
    val bundleSubject: BehaviorSubject<AppBundle> = BehaviorSubject.create()
    val bundleFlow: Observable<AppBundle> = bundleSubject

    /** Fetches the bundle, keeps it and caches it (and the selected exam's refreshed metadata). */
    fun fetchBundle(): Single<AppBundle> =
        parseApi.service.getBundle().map { SubscriptionUpdateHandler(3, this).apply(it) as AppBundle }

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
    val qotdQuestions: List<Question> get() = qotdSubject.value ?: emptyList()

    fun setQotdQuestions(questions: List<Question>) = qotdSubject.onNext(questions)

    var globalQuestionMetrics: Map<String, GlobalQuestionMetric> = emptyMap()
    val globalQuestionMetricsSubject: BehaviorSubject<Map<String, GlobalQuestionMetric>> =
        BehaviorSubject.createDefault(emptyMap())

    var referralInfo: ReferralInfo? = null
    val referralInfoSubject: BehaviorSubject<ReferralInfo> = BehaviorSubject.create()
    val referralFlow: Observable<ReferralInfo> = referralInfoSubject

    private val subjectsWithLevelsSubject = BehaviorSubject.createDefault<List<SubjectWithLevels>>(emptyList())
    val subjectsWithLevels: List<SubjectWithLevels> get() = subjectsWithLevelsSubject.value ?: emptyList()

    fun setSubjectsWithLevels(subjects: List<SubjectWithLevels>) = subjectsWithLevelsSubject.onNext(subjects)

    /** The prebuilt quizzes assigned to the user for the selected exam. */
    val assignmentsSubject: BehaviorSubject<List<PrebuiltQuiz>> = BehaviorSubject.createDefault(emptyList())

    /** Keyword definitions of the selected exam, grouped by keyword. */
    var keywordDefinitions: Map<String, List<KeywordDefinition>> = emptyMap()
    val keywordDefinitionsSubject: BehaviorSubject<Map<String, List<KeywordDefinition>>> = BehaviorSubject.create()

    /** The selected exam's question bank, when loaded. */
    var examQuestions: ExamQuestions? = null

    /**
     * Makes the exam the selected one: caches it as ExamMetadata.json, selects it and loads its
     * cached data (see [CachedDataTask] 2).
     */
    fun selectExam(exam: ExamMetadata): Single<Any> = Single.defer {
        persistence.writeToStorage(exam, "ExamMetadata")
        selectedExamData.examMetadata = exam
        CachedDataTask(2, this).get()
    }.subscribeOn(ioScheduler)

    /** Syncs the selected exam's account data with the backend (see [CachedDataTask] 5). */
    fun syncUserData(): Single<Any> = Single.defer(CachedDataTask(5, this)).subscribeOn(ioScheduler)
}
