package app.handlers

import android.content.res.Resources
import android.widget.Button

import app.analytics.tracking.AnalyticsTracker
import app.ui.base.ReceiverHolder
import app.callbacks.PairedConsumer
import app.common.SharedConsumer
import app.databinding.FragmentTakeQuizBinding
import app.ui2.DialogController
import app.events.IndexedConsumer
import app.plan.ChoosePlanSheetUtil
import app.repository.QuizRepositoryTask

import com.cyriro.android.takequiz.TakeQuizFragment

import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Connects TakeQuizViewModel to TakeQuizFragment. Every subscription made in bind is gathered into
 * the one container that bind returns.
 */
class TakeQuizPresenter(
    val view: TakeQuizFragment,
    val navigator: TakeQuizNavigator,
    val simpleDialogUtil: DialogController,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val resources: Resources,
    val analytics: AnalyticsTracker,
) : ReceiverHolder<TakeQuizViewModel>() {

    /**
     * Each observer is added to disposables right after it subscribes, so ending the returned
     * container ends every stream started here.
     */
    override fun createState(viewModel: TakeQuizViewModel): pc.a_2 {
        val disposables = pc.a_2(0)
        val states = viewModel.states
        val distinctContent = zc.o_2(
            states.j(TakeQuizFunctions.SELECT_CONTENT_STATE),
            tc.b_2.a,
            tc.b_2.f,
            0
        )
        val viewStates = viewModel.viewStates
        val contentObserver = vc.f_2(PresenterConsumer(this, 0))
        // The fragment's content observer sees each view state together with the content part
        // selected from states.
        oc.e_2.a(viewStates, distinctContent, TakeQuizFunctions.COMBINE_VIEW_STATE)
            .n(nc.c_2.a())
            .r(contentObserver)
        disposables.a(contentObserver)

        val fragment = view
        val onSubmitTapped = fragment.onSubmitTapped
        // Exit intents come from three sources: the close tap, the exit tap and the question
        // navigation view.
        val exitTaps = oc.e_2.l(
            fragment.onCloseTapped,
            fragment.onExitTapped,
            a.a_2.B((fragment.viewBinding!! as FragmentTakeQuizBinding).questionNavigationView)
        ).j(TakeQuizFunctions.TO_EXIT_INTENT)
        val onQuestionTapped = (fragment.viewBinding!! as FragmentTakeQuizBinding).questionGridSheet.onQuestionTapped
        val questionTaps = zc.q_2(onQuestionTapped, SharedConsumer(10, fragment), tc.b_2.d, tc.b_2.c)
        val onDialogButtonTapped = simpleDialogUtil.onButtonTapped
        // Quit intents come only from a confirmed exit, never from the raw exit or close taps
        // above.
        val quitTaps = zc.q_2(fragment.onQuizExitConfirmed, IndexedConsumer(11, fragment), tc.b_2.d, tc.b_2.c)
            .j(TakeQuizFunctions.TO_QUIT_INTENT)
        val onQuestionGridSheetTabSelected = (fragment.viewBinding!! as FragmentTakeQuizBinding).questionGridSheet.onTabSelected
        val bottomButtonTaps = zc.q_2(
            H1.d_2.N((fragment.viewBinding!! as FragmentTakeQuizBinding).bottomBar.actionButton as Button),
            FragmentConsumer(fragment, 0),
            tc.b_2.d,
            tc.b_2.c
        )
        val onUpgradeTapped = fragment.onUpgradeTapped
        val onShowPassageTapped = fragment.onShowPassageTapped
        val onShowExplanationTapped = fragment.onShowExplanationTapped
        val onShowCommunityStatsTapped = fragment.onShowCommunityStatsTapped
        val onAnswerSwipedLeft = fragment.onAnswerSwipedLeft
        val onAnswerSwipedRight = fragment.onAnswerSwipedRight
        val onAnswerSelected = fragment.onAnswerSelected
        val onCheckAnswerTapped = fragment.onCheckAnswerTapped
        val onRefreshQuizTapped = fragment.onRefreshQuizTapped
        val onNextQuestionTapped = fragment.onNextQuestionTapped
        val onPreviousQuestionTapped = fragment.onPreviousQuestionTapped
        val onKeywordTapped = fragment.onKeywordTapped
        val onKeywordDefinitionCloseButtonTapped = fragment.onKeywordDefinitionCloseButtonTapped
        val onKeywordDefinitionRated = fragment.onKeywordDefinitionRated

        val keywordDefinitionIntents = viewModel.keywordRepository.updates.j(TakeQuizFunctions.TO_KEYWORD_INTENT)
        // Taps passed through v(states, ...) are paired with the current state before they become
        // intents.
        val keywordTaps = onKeywordTapped.v(states, ViewModelIntentReducer(viewModel, 1))
        val keywordSheetHidden = zc.o_2(states, TakeQuizFunctions.KEYWORD_SHEET_KEY, tc.b_2.f, 0)
            .e(TakeQuizFunctions.IS_KEYWORD_SHEET_HIDDEN)
        // The scheduler check throws "scheduler is null" before any keyword-reset stream is built.
        Objects.requireNonNull(TimeUnit.MILLISECONDS, "unit is null")
        val scheduler = viewModel.computationScheduler
        Objects.requireNonNull(scheduler, "scheduler is null")
        val keywordResets = zc.m(keywordSheetHidden, scheduler).j(TakeQuizFunctions.TO_KEYWORD_RESET_INTENT)
        // Previous, next and grid taps are merged and then read against state a second time by
        // TO_QUESTION_NAVIGATION.
        val questionNavigation = oc.e_2.l(
            onPreviousQuestionTapped.v(states, TakeQuizFunctions.TO_PREVIOUS_QUESTION),
            onNextQuestionTapped.v(states, TakeQuizFunctions.TO_NEXT_QUESTION),
            questionTaps
        ).v(states, TakeQuizFunctions.TO_QUESTION_NAVIGATION)
        val swipes = oc.e_2.k(
            onAnswerSwipedLeft.j(TakeQuizFunctions.TO_SWIPE_LEFT),
            onAnswerSwipedRight.j(TakeQuizFunctions.TO_SWIPE_RIGHT)
        ).v(states, TakeQuizFunctions.TO_SWIPE_INTENT)
        val answerSelections = onAnswerSelected.v(states, ViewModelIntentReducer(viewModel, 2))
        val answerChecks = onCheckAnswerTapped.v(states, ViewModelStateHandler(viewModel, 2))
        val bottomButtonIntents = bottomButtonTaps.v(states, TakeQuizFunctions.TO_BOTTOM_BUTTON_INTENT)
        val repository = viewModel.quizRepository
        // repository.answerUpdates feeds the merged intents twice: here as
        // TO_ANSWER_UPDATE_INTENT, and again through ViewModelStateHandler(viewModel, 1).
        val answerUpdates = repository.answerUpdates.j(TakeQuizFunctions.TO_ANSWER_UPDATE_INTENT)
        // Dialog button taps count only when IS_DIALOG_BUTTON_HANDLED passes. All six sources end
        // as one TO_FINISH_INTENT stream.
        val finishIntents = Ac.o_2(
            11,
            listOf(
                onSubmitTapped.v(states, ViewModelEventMapper(viewModel, 2)),
                exitTaps,
                onDialogButtonTapped.e(TakeQuizFunctions.IS_DIALOG_BUTTON_HANDLED)
                    .v(states, ViewModelResultHandler(viewModel, 0)),
                onUpgradeTapped,
                quitTaps,
                onKeywordDefinitionCloseButtonTapped
            )
        ).f(tc.b_2.a, Int.MAX_VALUE).q(MergedIntentHandler.INSTANCE).j(TakeQuizFunctions.TO_FINISH_INTENT)
        val communityStats = onShowCommunityStatsTapped.v(states, TakeQuizFunctions.TO_COMMUNITY_STATS_INTENT)
        val timerIntents = repository.timerUpdates.j(TakeQuizFunctions.TO_TIMER_INTENT)
        val passages = onShowPassageTapped.v(states, TakeQuizFunctions.TO_PASSAGE_INTENT)
        val explanations = onShowExplanationTapped.v(states, ViewModelResultHandler(viewModel, 2))
        val tabSelections = onQuestionGridSheetTabSelected.j(TakeQuizFunctions.TO_TAB_INTENT)
        val settingsIntents = viewModel.quizSettings.updates.j(TakeQuizFunctions.TO_SETTINGS_INTENT)
        // Refreshes come from both repository events and the user's refresh tap, through the same
        // mapper.
        val refreshes = oc.e_2.k(repository.refreshEvents, onRefreshQuizTapped).t(ViewModelEventMapper(viewModel, 1))

        // All intents are merged and reduced against the latest state
        val intents = Ac.o_2(
            11,
            listOf(
                keywordDefinitionIntents,
                keywordTaps,
                questionNavigation,
                swipes,
                answerSelections,
                answerChecks,
                bottomButtonIntents,
                answerUpdates,
                finishIntents,
                communityStats,
                timerIntents,
                passages,
                explanations,
                tabSelections,
                settingsIntents,
                refreshes,
                repository.answerUpdates.j(ViewModelStateHandler(viewModel, 1)),
                onKeywordDefinitionRated.v(states, ViewModelEventMapper(viewModel, 0)),
                keywordResets
            )
        ).f(tc.b_2.a, Int.MAX_VALUE).v(states, ViewModelIntentReducer(viewModel, 0))
        // Reduced intents reach the view model through ViewModelStateHandler(viewModel, 0).
        val intentObserver = vc.f_2(ViewModelStateHandler(viewModel, 0))
        // The NullPointerException branch must stay first. It rethrows unchanged, while any other
        // Throwable goes to o0.n_2.h and its result is thrown.
        try {
            intents.r(zc.n_2(intentObserver, tc.b_2.a, tc.b_2.f))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw o0.n_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposables.a(intentObserver)

        // Flag taps are kept out of the merged intents and have their own subscription.
        val flagTaps = fragment.onFlagQuestionTapped.v(states, ViewModelEventMapper(viewModel, 3))
        val flagObserver = vc.f_2(tc.b_2.d)
        flagTaps.r(flagObserver)
        disposables.a(flagObserver)

        // View-state bindings go in a nested container, which is added to disposables below so
        // they end with everything else.
        val viewStateDisposables = pc.a_2(0)
        val binding = fragment.viewBinding!! as FragmentTakeQuizBinding
        val viewStateSource = com.bumptech.glide.c_2.w(viewStates, null)
        val composeBinding = fragment.viewBinding!! as FragmentTakeQuizBinding
        // Both compose views share the one viewStateSource built above.
        composeBinding.topComposeView.setContent { QuizComposeContent(viewStateSource, fragment, 1) }
        composeBinding.bottomComposeView.setContent { QuizComposeContent(viewStateSource, fragment, 2) }
        val layout = binding.motionLayout
        // Constraint sets are read once, at bind time. Sets added to the layout later are not in
        // this list.
        val constraintSets = layout.constraintSetIds.map { layout.getConstraintSet(it) }
        TakeQuizFragment.bindViewState(viewStateSource, viewStateDisposables, ViewStateSelector(0), FragmentViewStateBinder(0, fragment))
        TakeQuizFragment.bindViewState(viewStateSource, viewStateDisposables, ViewStateSelector(1), ConstraintSetUpdater(2, constraintSets, binding))
        TakeQuizFragment.bindViewState(viewStateSource, viewStateDisposables, ViewStateSelector(2), binding.questionGridSheet::bind)
        disposables.a(viewStateDisposables)

        val navigationObserver = vc.f_2(IndexedConsumer(12, this))
        viewModel.navigationEvents.n(nc.c_2.a()).r(navigationObserver)
        disposables.a(navigationObserver)

        val dialogObserver = vc.f_2(SharedConsumer(11, this))
        viewModel.dialogEvents.n(nc.c_2.a()).r(dialogObserver)
        disposables.a(dialogObserver)

        val resultObserver = vc.f_2(PairedConsumer(5, viewModel, this))
        fragment.onResultRequested.n(nc.c_2.a()).r(resultObserver)
        disposables.a(resultObserver)

        val snackbarObserver = vc.f_2(FragmentConsumer(fragment, 1))
        fragment.onSnackbarRequested.n(nc.c_2.a()).r(snackbarObserver)
        disposables.a(snackbarObserver)

        val headerTaps = H1.d_2.N((fragment.viewBinding!! as FragmentTakeQuizBinding).headerButton).n(nc.c_2.a())
        val headerObserver = vc.f_2(PresenterConsumer(this, 1))
        headerTaps.r(headerObserver)
        disposables.a(headerObserver)
        return disposables
    }

    /**
     * Review mode gets no timer subscription, so no ticks reach the view model there.
     */
    override fun createDisposable(viewModel: TakeQuizViewModel): pc.b_2 {
        if ((viewModel.currentState() as TakeQuizState).params.isReviewMode) {
            return pc.c_2(tc.b_2.b)
        }
        Objects.requireNonNull(TimeUnit.SECONDS, "unit is null")
        val scheduler = viewModel.computationScheduler
        // Ticks go through the view model and are dropped unless IS_TIMER_RUNNING passes.
        // Math.max(0L, 1L) is 1, so both timer arguments are 1.
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Ticks once per second
        val ticks = zc.A_2(Math.max(0L, 1L), Math.max(0L, 1L), scheduler)
            .j(ViewModelIntentReducer(viewModel, 3))
            .e(TakeQuizFunctions.IS_TIMER_RUNNING)
            .j(ViewModelStateHandler(viewModel, 3))
        // The caller receives this observer and so owns the running timer.
        val tickObserver = vc.f_2(ViewModelResultHandler(viewModel, 3))
        try {
            ticks.r(zc.n_2(tickObserver, tc.b_2.a, tc.b_2.f))
            return tickObserver
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw o0.n_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
    }

    /**
     * Progress is saved only outside review mode.
     */
    override fun disposeSubscription(viewModel: TakeQuizViewModel) {
        val state = viewModel.currentState() as TakeQuizState
        val params = state.params
        if (!params.isReviewMode) {
            val quiz = state.quiz
            // An empty quiz skips both the saved params and the repository task. shouldSaveParams
            // can also turn saving off.
            if (!quiz.questions.isEmpty() && viewModel.shouldSaveParams) {
                viewModel.savedState.save(params.copy(quiz = quiz), "Params")
                val repository = viewModel.quizRepository
                // The value returned for this task is not kept, so nothing in unbind cancels it.
                gd.a_2.C(
                    Ac.b_2(1, QuizRepositoryTask(repository, quiz, 2)).e(Ac.h_2.a).i(repository.ioScheduler),
                    repository.observeScheduler
                ).f()
            }
        }
        // Saving happens before the base disposeSubscription runs.
        super.disposeSubscription(viewModel)
    }
}
