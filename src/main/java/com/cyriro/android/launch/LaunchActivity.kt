/*
 * Acts as the single activity around the navigation graph and implements many navigator and host
 * interfaces, so each screen's navigation request becomes a NavController call here. onCreate
 * connects billing and registers a network callback. It also hands the activity to the
 * LaunchNavigator and, on a fresh start with a stored composite key that parses, jumps to the
 * dashboard while the session loads. onStart and onStop register and release the reauth receiver
 * and the remote config flag subscription as a pair. Deep links from the launching intent and from
 * new intents are opened only after sessionReady emits.
 */
package com.cyriro.android.launch

import androidx.core.os.bundleOf
import app.questions.QuizResultsNavigator
import app.review.ReviewNavigator
import app.accountdetails.AccountDetailsInteractor
import app.ui2.AccountDeletionDependencies
import com.cyriro.android.takequiz.TakeQuizParams
import android.annotation.SuppressLint
import com.cyriro.android.api.common.Quiz
import app.handlers.TakeQuizNavigator
import androidx.core.os.bundleOf
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.cyriro.android.R
import app.di.LaunchComponent
import app.retained.RetainedViewModel
import app.viewmodel.ViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import account.AccountHost
import assignments.AssignmentHost
import examdate.ExamDateHost
import help.HelpHost
import launch.LaunchPresenter
import launch.LaunchView
import layouts.ActivityLaunchBinding
import mockexam.MockExamHost
import password.PasswordResetHost
import plans.ChoosePlanHost
import practice.PracticeHost
import qotd.QotdHost
import navigation.LaunchNavigator
import referral.ReferralHost
import session.parseCompositeKey
import stats.StatsHost
import onboarding.GoToCreateAccount
import onboarding.GoToLogin
import onboarding.OnboardingAction
import onboarding.OnboardingNavigator
import study.StudyHost
import upgrade.UpgradeHost
import app.ui2.BillingClientWrapper
import app.handler.CreateAccountInteractor
import app.legacypurchase.LegacyPurchaseInteractor
import app.login.LoginInteractor
import app.magiclinksent.MagicLinkSentInteractor
import app.selectexam.SelectExamInteractor
import app.ui2.AppBundleMissing
import app.ui2.ExamSelectionBase
import app.ui2.ExamSelectionExam
import app.ui2.ExamSelectionSubject
import app.ui2.LegacyPurchase
import app.ui2.MultipleExams
import app.ui2.SelectExamVersion
import app.zaldenix.SelectExamVersionInteractor
import app.ui2.AppContextHolder
import app.settings.ExamDataLoader
import app.settings.SettingsScreen
import app.updatepassword.UpdatePasswordInteractor
import app.studyreminders.StudyRemindersInteractor

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class LaunchActivity : AppCompatActivity(), LaunchView, OnboardingNavigator, LoginInteractor, CreateAccountInteractor,
    MagicLinkSentInteractor, SelectExamInteractor, SelectExamVersionInteractor, LegacyPurchaseInteractor,
    PasswordResetHost, ChoosePlanHost, PracticeHost, StudyHost, StatsHost,
    AccountHost, ReferralHost, QotdHost, MockExamHost, AssignmentHost, ExamDateHost, HelpHost,
    UpgradeHost, TakeQuizNavigator, QuizResultsNavigator, ReviewNavigator, UpdatePasswordInteractor,
    StudyRemindersInteractor, AccountDetailsInteractor, ExamDataLoader, GeneratedComponentManager<Any> {

    lateinit var binding: ActivityLaunchBinding

    @Inject
    lateinit var presenter: LaunchPresenter

    /**
     * Assigned in onCreate from the R.id.fragment host; calling any navigation method before that
     * throws, because the lateinit is still unset.
     */
    override lateinit var navController: NavController

    @Inject
    lateinit var localBroadcastManagerWrapper: AppContextHolder

    @Inject
    lateinit var quizSubmissionDialogUtil: LaunchNavigator

    @Inject
    lateinit var billingClientWrapper: BillingClientWrapper

    /** Set by ActivityInitializer once the fields above are injected. */
    @JvmField
    var injected = false

    /** The activity's component, on the retained component that outlives a configuration change. */
    val component: LaunchComponent by lazy {
        val retained = ViewModelProvider(this, ViewModelFactory(2, this))[RetainedViewModel::class.java].component
        LaunchComponent(retained.appComponent, retained, this)
    }

    /**
     * This component is requested by the generated Hilt code, and reading it runs the lazy build
     * above on first use.
     */
    override fun generatedComponent(): Any = component

    /** The app's view-model factory, which builds each view model on a view-model component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(1, component.viewModelComponentBuilder())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before setContentView, so the window is already edge-to-edge when the content is
        // laid out.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Content draws behind the system bars. The listener sends each inset through the decor
        // view's own onApplyWindowInsets, so the insets still reach the views below it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.decorView.setOnApplyWindowInsetsListener { view, insets -> view.onApplyWindowInsets(insets) }

        // Connect the billing client and watch for networks it can use
        val wrapper = billingClientWrapper
        Log.d("BillingClientWrapper", "startConnection")
        // startConnection returns at once; the connection result arrives later at the wrapper,
        // which acts as the state listener.
        wrapper.billingClient.startConnection(wrapper)
        // The request needs internet capability, and its transport types are alternatives, so
        // either Wi-Fi or cellular satisfies it.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // The !! throws if ConnectivityManager can't be obtained from the wrapper's context.
        wrapper.context.getSystemService(ConnectivityManager::class.java)!!
            .registerNetworkCallback(networkRequest, wrapper.networkCallback)

        // Gives the navigator this activity; onDestroy sets it back to null, so the reference does
        // not outlive the activity.
        quizSubmissionDialogUtil.activity = this

        // Must come after setContentView, because the R.id.fragment nav host only exists in the
        // inflated layout.
        navController = findNavController(R.id.fragment)

        val launchPresenter = presenter
        // Runs only on a fresh start. After recreation, the NavController restores its own back
        // stack, so navigating again would add a second dashboard.
        if (savedInstanceState == null) {
            val interactor = launchPresenter.interactor
            val compositeKey = interactor.userStorage.prefs.getString("CompositeKey", null)
            // A stored key that parseCompositeKey accepts counts as a restored sign-in. If the key
            // is missing, or parseCompositeKey returns null for it, the jump is skipped.
            if (compositeKey?.let { parseCompositeKey(it) } != null) {
                // The cast assumes the presenter's view is this activity; any other LaunchView
                // would throw ClassCastException here.
                val launchView = launchPresenter.view as LaunchActivity
                // Popping onboardingFragment inclusively removes it, so back from the dashboard
                // can't return to it. launchSingleTop stops a second dashboard being stacked on
                // one already on top.
                val options = navOptions { launchSingleTop = true; popUpTo(R.id.onboardingFragment) { inclusive = true } }
                launchView.navController.navigate(R.id.dashboardFragment, null, options)
                // The dashboard appears at once, while sessionReady loads on the io scheduler.
                // onSessionRestored then runs on the main thread, and the subscription goes into
                // the presenter's disposables so the presenter can cancel it.
                interactor.sessionReady
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { launchPresenter.disposables.add(it) }
                    .subscribe { launchPresenter.onSessionRestored() }
            }
        }
        // Runs on every onCreate; handleDeepLink clears intent.data, so later reads of this
        // activity's intent find no link.
        handleDeepLink(intent.data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The Intent argument is used because getIntent() still returns the original intent after
        // onNewIntent unless setIntent is called.
        handleDeepLink(intent.data)
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered on the AppContextHolder's context, not on the activity.
        // onStop must unregister it from that same context. RECEIVER_NOT_EXPORTED limits the
        // 'reauth' broadcasts it gets to ones from this app.
        ContextCompat.registerReceiver(
            localBroadcastManagerWrapper.context,
            presenter,
            IntentFilter("reauth"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        val launchPresenter = presenter
        // Each onStart creates a new subscription, which onStop disposes and nulls. Flag states
        // are applied on the main thread.
        launchPresenter.rcFlagsDisposable = launchPresenter.interactor.remoteConfig.networkStateFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { launchPresenter.applyRcFlags(it) }
        // The subscription is already in place when the fetch starts.
        presenter.fetchRcFlags()
    }

    override fun onStop() {
        val launchPresenter = presenter
        // The flag subscription and the receiver are released in reverse of onStart, before
        // super.onStop.
        launchPresenter.rcFlagsDisposable?.dispose()
        launchPresenter.rcFlagsDisposable = null
        localBroadcastManagerWrapper.context.unregisterReceiver(presenter)
        super.onStop()
    }

    override fun onDestroy() {
        quizSubmissionDialogUtil.activity = null
        super.onDestroy()
    }

    /**
     * A null uri does nothing. Otherwise the link waits for sessionReady, which loads on io, and
     * is then opened on the main thread.
     */
    fun handleDeepLink(uri: Uri?) {
        if (uri != null) {
            val launchPresenter = presenter
            launchPresenter.interactor.sessionReady
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { launchPresenter.openDeepLink(uri) }
            // Clear the handled deep link from the intent
            intent.data = null
        }
    }

    override fun navigateToStart() {
        navController.navigate(R.id.action_global_start)
        presenter.saveBackStack()
    }

    /**
     * With an id, this pops down to that destination and keeps it (inclusive false), then
     * refetches the remote config flags. The flags are refetched even when the id isn't on the
     * back stack and nothing is popped. Without an id, it pops only the top entry and does not
     * refetch. popBackTo takes the same steps.
     */
    fun navigateBack(destinationId: Int?) {
        if (destinationId != null) {
            navController.popBackStack(destinationId, false)
            presenter.fetchRcFlags()
            return
        }
        navController.popBackStack()
    }

    fun popBackTo(destinationId: Int?) {
        if (destinationId != null) {
            navController.popBackStack(destinationId, false)
            presenter.fetchRcFlags()
            return
        }
        navController.popBackStack()
    }

    /** The welcome screen's buttons. */
    override fun navigate(action: OnboardingAction) {
        when (action) {
            is GoToLogin -> navController.navigate(R.id.loginFragment)
            is GoToCreateAccount -> navController.navigate(R.id.createAccountFragment)
        }
    }

    /** The log-in screen: the screen that takes the code e-mailed to [email]. */
    override fun openMagicLinkSent(email: String) {
        // The destination must read the address under the key 'email'.
        navController.navigate(R.id.magicLinkSentFragment, bundleOf("email" to email))
    }

    /**
     * The interface's no-argument back: it pops one entry and does not refetch the flags.
     */
    override fun navigateBack() = navigateBack(null)

    /** The step an exam resolved to: its content, or a picker of exams or versions, or earlier purchases. */
    override fun openExamSelection(selection: ExamSelectionBase) {
        // AppBundleMissing and MultipleExams both open the exam picker. A version choice passes
        // the exam's name and guid as the 'examName' and 'examGuid' arguments, and a legacy
        // purchase passes its params under 'params'.
        when (selection) {
            is ExamSelectionExam -> navigateToExam()
            ExamSelectionSubject -> navigateToSubjects()
            AppBundleMissing, MultipleExams -> navController.navigate(R.id.selectExamFragment)
            is SelectExamVersion -> navController.navigate(R.id.selectExamVersionFragment,
                bundleOf("examName" to selection.examName, "examGuid" to selection.examGuid))
            is LegacyPurchase -> navController.navigate(R.id.legacyPurchaseFragment, bundleOf("params" to selection.params))
        }
    }

    /** The exam is loaded: the dashboard, with nothing of the sign-in flow under it. */
    override fun navigateToExam() {
        // Popping onboardingFragment inclusively clears the sign-in screens. Unlike the jump in
        // onCreate, this has no launchSingleTop, so a dashboard already on top gets another one
        // above it.
        navController.navigate(R.id.dashboardFragment, null, navOptions { popUpTo(R.id.onboardingFragment) { inclusive = true } })
    }

    /** No subject picker is in the tree: the loaded exam's dashboard. */
    override fun navigateToSubjects() = navigateToExam()
    /** The quiz flow ends: its results replace it. */
    override fun goToQuizResults(quiz: Quiz) {
        // The arguments use the keys 'Quiz' and 'OpenedFromQuiz'. Because the whole
        // navigation_quiz graph is popped inclusively, back from the results goes to whatever was
        // under the quiz.
        navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz, "OpenedFromQuiz" to true),
            navOptions { popUpTo(R.id.navigation_quiz) { inclusive = true } })
    }

    override fun goToMockExamScoring(quiz: Quiz) {
        // Unlike goToQuizResults, this leaves the quiz graph on the back stack.
        navController.navigate(R.id.mockExamScoringFragment, bundleOf("Quiz" to quiz))
    }

    override fun goToPostQuizAnimation(quiz: Quiz) {
        // Also leaves the quiz graph on the back stack, with the quiz under the key 'Quiz'.
        navController.navigate(R.id.postQuizAnimationFragment, bundleOf("Quiz" to quiz))
    }

    override fun leaveQuiz() {
        // Inclusive true pops the quiz graph itself, which returns to the screen that started the
        // quiz.
        navController.popBackStack(R.id.navigation_quiz, true)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }


    /** A quiz to take: a retake, or the questions of a results tab or of the review tab in review mode. */
    override fun startQuiz(params: TakeQuizParams) {
        // The params go under the key 'Params', and navigating to the graph id opens that graph's
        // start destination.
        navController.navigate(R.id.navigation_quiz, bundleOf("Params" to params))
    }

    override fun closeQuizResults() {
        // Pops one entry, which is the results screen when it is on top.
        navController.popBackStack()
    }

    /** A screen the settings tab's rows and links open. */
    override fun openSettingsScreen(screen: SettingsScreen) {
        // HELP is also reached through openHelp.
        when (screen) {
            SettingsScreen.HELP -> navController.navigate(R.id.helpFragment)
            SettingsScreen.STUDY_REMINDERS -> navController.navigate(R.id.studyRemindersFragment)
            SettingsScreen.ACCOUNT_DETAILS -> navController.navigate(R.id.accountDetailsFragment)
            SettingsScreen.EXAM_DATE -> navController.navigate(R.id.scheduledExamDateFragment)
            // Theme, study plan, flashcards, learn and review have no screen in the build.
            else -> Unit
        }
    }

    /**
     * Like the other close methods below, this pops only the top entry, so it closes its own
     * screen only when that screen is on top.
     */
    override fun closeUpdatePassword() {
        navController.popBackStack()
    }

    override fun closeStudyReminders() {
        navController.popBackStack()
    }

    override fun closeAccountDetails() {
        navController.popBackStack()
    }

    override fun closeExamDate() {
        navController.popBackStack()
    }

    override fun openHelp() = openSettingsScreen(SettingsScreen.HELP)

    override fun openUpdatePassword() {
        navController.navigate(R.id.updatePasswordFragment)
    }

    /**
     * The provider's object is cast to AccountDeletionDependencies, and any other type throws
     * ClassCastException. The confirm button's id is then passed to onDeleteAccountTapped.
     */
    override fun deleteAccount() {
        (component.accountDeletionProvider.get() as AccountDeletionDependencies)
            .onDeleteAccountTapped(R.id.account_delete_confirm_delete_button)
    }

}
