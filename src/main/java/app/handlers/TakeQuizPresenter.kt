package app.handlers

import android.content.res.Resources
import androidx.compose.runtime.currentComposer
import app.analytics.tracking.AnalyticsTracker
import app.callbacks.PairedConsumer
import app.chooseplansheet.ChoosePlanSheetUtil
import app.common.SharedConsumer
import app.events.IndexedConsumer
import app.ui.base.ReceiverHolder
import app.ui2.DialogController
import bindings.QuizScreenBinding
import com.cyriro.android.takequiz.TakeQuizFragment
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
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
    override fun createState(viewModel: TakeQuizViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        val states = viewModel.states
        // The serials answered correctly (QuizStateFunctions 3), for the page dots.
        val distinctContent = states.map(QuizStateFunctions.Case3).distinctUntilChanged()
        val viewStates = viewModel.viewStates
        // The fragment's content observer sees each view state together with the content part
        // selected from states.
        disposables.add(
            Observable.combineLatest(viewStates, distinctContent, QuizStateFunctions.Case2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PresenterConsumer(this, 0))
        )

        val fragment = view
        val binding = fragment.binding as QuizScreenBinding
        val onSubmitTapped = fragment.onSubmitTapped
        // Exit intents (QuitRequested, QuizStateFunctions 1) come from three sources: the close
        // tap, the back press and the toolbar's navigation button.
        val exitTaps = Observable.merge(
            fragment.onCloseTapped,
            fragment.backPressHolder,
            binding.toolbar.navigationClicks()
        ).map(QuizStateFunctions.Case1)
        val onQuestionTapped = binding.gridSheet.onQuestionTapped
        val questionTaps = onQuestionTapped.doOnNext(SharedConsumer(10, fragment))
        val onDialogButtonTapped = simpleDialogUtil.selectionEvents
        // Quit intents (LeaveRequested, QuizStateFunctions 0) come only from a confirmed exit: an
        // exit that needs no confirmation, or the quit button of a quit dialog.
        val quitTaps = Observable.merge(fragment.onQuizExitConfirmed, simpleDialogUtil.observeResult(QUIT_BUTTON))
            .doOnNext(IndexedConsumer(11, fragment))
            .map(QuizStateFunctions.Case0)
        val onQuestionGridSheetTabSelected = binding.gridSheet.onTabSelected
        // The break card's button resumes a mock exam (QuizStateFunctions 13).
        val bottomButtonTaps = binding.alertBox.actionButton.clicks().doOnNext(QuizFragmentConsumer(fragment, 0))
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

        val datastore = viewModel.datastore
        // The selected exam's metadata (QuizStateFunctions 5).
        val keywordDefinitionIntents = viewModel.selectedExamData.examMetadataFlow.map(QuizStateFunctions.Case5)
        // Taps passed through withLatestFrom(states, ...) are paired with the current state before
        // they become intents.
        val keywordTaps = onKeywordTapped.withLatestFrom(states, QuizReducer(viewModel, 1))
        // The motivational moment hides itself a while after it shows (QuizStateFunctions 19-21).
        val keywordSheetHidden = states.distinctUntilChanged(QuizStateFunctions.Case19)
            .filter(QuizStateFunctions.Case20)
        val scheduler = viewModel.ioScheduler
        val keywordResets = keywordSheetHidden.delay(MOTIVATIONAL_MOMENT_MILLIS, TimeUnit.MILLISECONDS, scheduler)
            .map(QuizStateFunctions.Case21)
        // Previous, next, grid and pager picks are merged and then read against state a second
        // time by QuizStateFunctions 17, which also starts a mock exam's break.
        val questionNavigation = Observable.merge(
            onPreviousQuestionTapped.withLatestFrom(states, QuizStateFunctions.Case15),
            onNextQuestionTapped.withLatestFrom(states, QuizStateFunctions.Case16),
            questionTaps,
            fragment.onQuestionSelected
        ).withLatestFrom(states, QuizStateFunctions.Case17)
        val swipes = Observable.merge(
            onAnswerSwipedLeft.map(QuizStateFunctions.Case10),
            onAnswerSwipedRight.map(QuizStateFunctions.Case11)
        ).withLatestFrom(states, QuizStateFunctions.Case12)
        val answerSelections = onAnswerSelected.withLatestFrom(states, QuizReducer(viewModel, 2))
        val answerChecks = onCheckAnswerTapped.withLatestFrom(states, QuizStateReducer(viewModel, 2))
        val bottomButtonIntents = bottomButtonTaps.withLatestFrom(states, QuizStateFunctions.Case13)
        // The user's exam metadata feeds the intents twice: here as the flagged serials, and again
        // through QuizStateReducer(viewModel, 1) as level-up progress.
        val answerUpdates = datastore.examSwitchFlow.map(QuizStateFunctions.Case6)
        // Dialog button taps count only when QuizStateFunctions 4 passes. All six sources end as
        // one stream of tap events (QuizStateFunctions 22).
        val finishIntents = Observable.merge(
            listOf(
                onSubmitTapped.withLatestFrom(states, TakeQuizStateAction(viewModel, 2)),
                exitTaps,
                onDialogButtonTapped.filter(QuizStateFunctions.Case4)
                    .withLatestFrom(states, QuizDialogReducer(viewModel, 0)),
                onUpgradeTapped,
                quitTaps,
                onKeywordDefinitionCloseButtonTapped
            )
        ).map(QuizStateFunctions.Case22)
        val communityStats = onShowCommunityStatsTapped.withLatestFrom(states, QuizStateFunctions.Case18)
        // Premium access (QuizStateFunctions 7).
        val timerIntents = datastore.premiumFlagFlow.map(QuizStateFunctions.Case7)
        val passages = onShowPassageTapped.withLatestFrom(states, QuizStateFunctions.Case23)
        val explanations = onShowExplanationTapped.withLatestFrom(states, QuizDialogReducer(viewModel, 2))
        val tabSelections = onQuestionGridSheetTabSelected.map(QuizStateFunctions.Case14)
        // Today's question of the day (QuizStateFunctions 9).
        val settingsIntents = viewModel.qotdSource.changes.map(QuizStateFunctions.Case9)
        // The questions load when the screen first binds, unless they are loaded, and again on the
        // user's retry.
        val refreshEvents = Observable.just(Unit).filter { viewModel.currentState().takeQuizLoadingState !is QuestionsLoaded }
        val refreshes = Observable.merge(refreshEvents, onRefreshQuizTapped)
            .switchMap { TakeQuizStateAction(viewModel, 1).apply(Unit) as Observable<*> }

        // All intents are merged and reduced against the latest state
        val intents = Observable.merge(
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
                datastore.examSwitchFlow.map(QuizStateReducer(viewModel, 1)),
                onKeywordDefinitionRated.withLatestFrom(states, TakeQuizStateAction(viewModel, 0)),
                keywordResets
            )
        ).withLatestFrom(states, QuizReducer(viewModel, 0))
        // Reduced intents reach the view model through QuizStateReducer(viewModel, 0).
        disposables.add(intents.cast(State::class.java).subscribe(QuizStateReducer(viewModel, 0)))

        // Flag taps are kept out of the merged intents and have their own subscription.
        disposables.add(fragment.onFlagQuestionTapped.withLatestFrom(states, TakeQuizStateAction(viewModel, 3)).subscribe())

        // View-state bindings go in a nested container, which is added to disposables below so
        // they end with everything else.
        val viewStateDisposables = CompositeDisposable()
        // Both compose views read the one viewStates stream.
        binding.composeQuizFooter.setContent { TakeQuizContentLambda(viewModel, fragment, 1).invoke(currentComposer, 0) }
        binding.composeTakeQuiz.setContent { TakeQuizContentLambda(viewModel, fragment, 2).invoke(currentComposer, 0) }
        val layout = binding.motionLayout
        // Constraint sets are read once, at bind time. Sets added to the layout later are not in
        // this list.
        val constraintSets = layout.constraintSetIds.map { layout.getConstraintSet(it) }
        TakeQuizFragment.bindFlow(viewStates, viewStateDisposables, { it.keywordDefinitionViewState }, { SwitchCallback(0, fragment).invoke(it) })
        TakeQuizFragment.bindFlow(viewStates, viewStateDisposables, { it.headerState }, ConstraintSetUpdater(2, constraintSets, binding))
        TakeQuizFragment.bindFlow(viewStates, viewStateDisposables, { it.questionGridSheetViewState }, binding.gridSheet::bind)
        disposables.add(viewStateDisposables)

        disposables.add(viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(IndexedConsumer(12, this)))

        disposables.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread()).subscribe(SharedConsumer(11, this)))

        disposables.add(fragment.onShareTapped.observeOn(AndroidSchedulers.mainThread()).subscribe(PairedConsumer(5, viewModel, this)))

        disposables.add(fragment.onImageTapped.observeOn(AndroidSchedulers.mainThread()).subscribe(QuizFragmentConsumer(fragment, 1)))

        disposables.add(fragment.onAllQuestionsTapped.observeOn(AndroidSchedulers.mainThread()).subscribe(PresenterConsumer(this, 1)))
        return disposables
    }

    /**
     * Review mode gets no timer subscription, so no ticks reach the view model there.
     */
    override fun createDisposable(viewModel: TakeQuizViewModel): Disposable {
        if (viewModel.currentState().params.reviewMode) {
            return Disposable.empty()
        }
        // Ticks once per second; each is dropped unless answering is possible (QuizStateFunctions
        // 24), and otherwise adds the second to the quiz and runs the past-due check.
        return Observable.interval(1L, 1L, TimeUnit.SECONDS, viewModel.ioScheduler)
            .map(QuizReducer(viewModel, 3))
            .filter(QuizStateFunctions.Case24)
            .map(QuizStateReducer(viewModel, 3))
            .cast(State::class.java)
            .subscribe(QuizDialogReducer(viewModel, 3))
    }

    /**
     * Progress is saved only outside review mode.
     */
    override fun disposeSubscription(viewModel: TakeQuizViewModel) {
        val state = viewModel.currentState()
        val params = state.params
        if (!params.reviewMode) {
            val quiz = state.quiz
            // An empty quiz skips both the saved params and the stored copy. A finished quiz
            // (isPristine false) is not saved either.
            if (!quiz.questionSerials.isEmpty() && viewModel.isPristine) {
                viewModel.savedStateHandle["Params"] = params.copy(quiz = quiz)
                viewModel.inProgressQuizStore.save(quiz, true)
            }
        }
        // Saving happens before the base disposeSubscription runs.
        super.disposeSubscription(viewModel)
    }

    companion object {
        /** The quit button of the quit dialogs. */
        const val QUIT_BUTTON = 2131362862

        /** How long the motivational moment stays. */
        const val MOTIVATIONAL_MOMENT_MILLIS = 3000L
    }
}
