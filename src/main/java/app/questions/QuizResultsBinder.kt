package app.questions

import app.media.DispatchWrapper
import app.quizconfig.QuizConfigBottomSheetUtil
import app.ui2.ExamSelectionDialog as ReferralsSheetUtil
import app.ui.base.ReceiverHolder
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.quizresults.QuizResultsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class QuizResultsBinder(
  val view: QuizResultsFragment,
  val navigator: QuizResultsNavigator,
  val referralsSheetUtil: ReferralsSheetUtil,
  val quizConfigBottomSheetUtil: QuizConfigBottomSheetUtil
) : ReceiverHolder<QuizResultsViewModel>() {

  override fun createState(viewModel: QuizResultsViewModel): CompositeDisposable = CompositeDisposable().apply {

    val fragment = view

    // UI event sources.
    val onGotItTapped = fragment.binding.questionResultsPager.onActionTapped
    val adapter = fragment.adapter
    // The recall challenge's retake button retakes as the retake button does.
    val scrollFabClicks = Observable.merge(fragment.binding.quizResultsScrollFab.clicks(), fragment.binding.recallRetakeButton.clicks())
    val onReferralCardActionTapped = fragment.binding.scoreContainer.onActionTapped
    val onReferralCardDismissTapped = fragment.binding.scoreContainer.onDismissTapped
    val flagClicks = Observable.merge(fragment.binding.flagActionView.clicks(), fragment.seeReferralsResultsClicks)
    val onQuestionTapped = adapter.onQuestionTapped

    // The datastore feeds the stored data: user exam metadata, subjects with levels, question
    // metrics, premium access and the feedback of the recorded quiz.
    val feedbackManager = viewModel.datastore
    val quizResultWithQuestions = Observable.combineLatest(
      feedbackManager.examSwitchFlow, feedbackManager.subjectsWithLevelsFlow, ::toSetLevelUpSubjectInfos)
    val setupActions = feedbackManager.quizFeedbackFlow.map(setFeedbackAction)
    val state = viewModel.state
    val referralsBannerBinder = feedbackManager.globalQuestionMetricsSubject.withLatestFrom(state, globalQuestionMetricsAction)
    // "Got it" on the community card hides it for good.
    val gotItActions = onGotItTapped.map {
      viewModel.appPreferences.preferences.edit().putBoolean("CommunityCardIsVisible", false).apply()
      HideCommunityCard
    }
    val settingsActions = Observable.combineLatest(
      viewModel.qotdSource.changes, feedbackManager.examSwitchFlow, feedbackManager.premiumFlagFlow,
      viewModel::toSetQuestionsAndAnswers)
    val tapActions = Observable.merge(
      onQuestionTapped.map(selectRowAction),
      scrollFabClicks.map(dismissAction),
      flagClicks.map(resetAction))
        .filter { it !is NoTap }
        .map(tapEventAction)
    // premiumFlagFlow is consumed twice, here and in settingsActions above.
    val feedbackBinder = feedbackManager.premiumFlagFlow.map(setPremiumAction)
    val referralCardActions = Observable.merge(
      onReferralCardActionTapped.doOnNext(DispatchWrapper(24, viewModel)),
      onReferralCardDismissTapped)
        .map(hideReferralAction)

    // All actions merged and combined with the latest state.
    val sources = listOf<Observable<out QuizAction>>(
      referralsBannerBinder, gotItActions, settingsActions, tapActions,
      feedbackBinder, referralCardActions, setupActions, quizResultWithQuestions)
    add(Observable.merge(sources)
        .withLatestFrom(state, ::reduceState)
        .distinctUntilChanged()
        .subscribe { viewModel.acceptState(it) })

    add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { fragment.render(it) })

    add(viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
      when (event) {
        is RetakeQuiz -> navigator.startQuiz(event.params)
        is ReviewQuizQuestions -> navigator.startQuiz(event.params)
        // A level-up retake opens the level-up setup sheet.
        OpenQuizSetup -> quizConfigBottomSheetUtil.show()
        CloseResults -> navigator.closeQuizResults()
        NoNavigation -> Unit
      }
    })

    // The same onActionTapped stream already feeds referralCardActions above. This second
    // subscription also routes each tap to the binder itself.
    add(fragment.binding.scoreContainer.onActionTapped.observeOn(AndroidSchedulers.mainThread())
        .subscribe(DispatchWrapper(23, this@QuizResultsBinder)))
  }
}
