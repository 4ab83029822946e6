package app.questions

import app.media.DispatchWrapper
import app.cyriro.dispatch.MultiRoleHandler
import app.quizconfig.QuizConfigBottomSheetUtil
import app.referrals.ReferralsSheetUtil
import app.ui.state.StateDispatcher
import app.ui.base.ReceiverHolder
import app.util.doWhenClicked
import com.cyriro.android.quizresults.QuizResultsFragment

class QuizResultsBinder(
  val view: QuizResultsFragment,
  val navigator: QuizResultsNavigator,
  val referralsSheetUtil: ReferralsSheetUtil,
  val quizConfigBottomSheetUtil: QuizConfigBottomSheetUtil
) : ReceiverHolder<QuizResultsViewModel>() {

  override fun createState(viewModel: QuizResultsViewModel): pc.a_2 = pc.a_2(0).apply {

    val fragment = view

    // UI event sources.
    val onGotItTapped = fragment.binding.questionResultsPager.onActionTapped
    val adapter = fragment.adapter
    val scrollFabClicks = fragment.binding.quizResultsScrollFab.doWhenClicked()
    val onReferralCardActionTapped = fragment.binding.scoreContainer.onActionTapped
    val onReferralCardDismissTapped = fragment.binding.scoreContainer.onDismissTapped
    val flagClicks = oc.e_2.k(fragment.binding.flagActionView.doWhenClicked(), fragment.seeReferralsResultsClicks)
    val onQuestionTapped = adapter.onQuestionTapped

    val feedbackManager = viewModel.feedbackManager
    val quizResultWithQuestions =
      oc.e_2.a(feedbackManager.quizResult, feedbackManager.questionResults, StateCombiner(viewModel, 1))
    val setupActions = feedbackManager.setupState.j(ActionFactory.setupActionsAction)
    val state = viewModel.state
    val referralsBannerBinder = feedbackManager.manuallyDismissedReferralBanner.v(state, ActionFactory.tapEventAction)
    val gotItActions = onGotItTapped.j(MultiRoleHandler(24, viewModel))
    val settingsActions = oc.e_2.c(
      viewModel.settings.changes, feedbackManager.quizResult, feedbackManager.didShow, QuestionAnswerMapper(viewModel))
    val tapActions = oc.e_2.l(
      onQuestionTapped.j(ActionFactory.selectRowAction),
      scrollFabClicks.j(ActionFactory.scrollTapAction),
      flagClicks.j(ActionFactory.resetAction))
        .q(TapEventFilter)
        .j(ActionFactory.defaultTapEventAction)
    // didShow is consumed twice, here and in settingsActions above.
    val feedbackBinder = feedbackManager.didShow.j(ActionFactory.setFeedbackAction)
    val referralCardActions = oc.e_2.k(
      zc.q_2(onReferralCardActionTapped, DispatchWrapper(24, viewModel), tc.b_2.d, tc.b_2.c),
      onReferralCardDismissTapped)
        .j(ActionFactory.showReferralAction)

    // All actions merged and combined with the latest state.
    val sources = listOf(
      referralsBannerBinder, gotItActions, settingsActions, tapActions,
      feedbackBinder, referralCardActions, setupActions, quizResultWithQuestions)
    val actions = Ac.o_2(11, sources)
        .f(tc.b_2.a, Int.MAX_VALUE)
        .v(state, StateCombiner(viewModel, 0))
    val actionObserver = vc.f_2(QuestionAnswerMapper(viewModel))
    try {
      // Only a NullPointerException leaves this block. Any other failure is rewrapped as one, with
      // the original kept as its cause.
      actions.r(zc.n_2(actionObserver, tc.b_2.a, tc.b_2.f))
    } catch (e: NullPointerException) {
      throw e
    } catch (e: Throwable) {
      throw NullPointerException("Actually not, but can't throw other exceptions due to RS").apply { initCause(e) }
    }
    // Keep this after the subscribe call, so an observer whose subscribe failed is never passed to
    // a().
    a(actionObserver)

    val viewStates = viewModel.viewStates.n(nc.c_2.a())
    val viewStateObserver = vc.f_2(StateDispatcher(24, fragment))
    viewStates.r(viewStateObserver)
    a(viewStateObserver)

    val navigationEvents = viewModel.navigationEvents.n(nc.c_2.a())
    // The qualified this is needed because plain this inside apply is the pc.a_2 being built, not
    // the binder.
    val navigationObserver = vc.f_2(MultiRoleHandler(23, this@QuizResultsBinder))
    navigationEvents.r(navigationObserver)
    a(navigationObserver)

    // The same onActionTapped stream already feeds referralCardActions above. This second
    // subscription also routes each tap to the binder itself.
    val referralCardTaps = fragment.binding.scoreContainer.onActionTapped.n(nc.c_2.a())
    val referralCardObserver = vc.f_2(DispatchWrapper(23, this@QuizResultsBinder))
    referralCardTaps.r(referralCardObserver)
    a(referralCardObserver)
  }
}
