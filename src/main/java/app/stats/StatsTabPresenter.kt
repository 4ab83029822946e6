package app.stats

import app.analytics.tracking.AnalyticsTracker
import android.content.res.Resources
import app.ui.base.ReceiverHolder
import chooseplan.ChoosePlanSheetUtil
import com.cyriro.android.R
import common.HistoryUpdateMapper
import exam.ExamDateSelectionMapper
import history.HistoryReducer
import ui.ViewConsumer
import util.BrowserUtil
import util.DateInfo
import app.ui2.DatePickerDialogController
import app.ui2.DialogController
import java.time.LocalDateTime

class StatsTabPresenter(
    val view: StatsTabView,
    val navigator: StatsTabNavigator,
    val analytics: AnalyticsTracker,
    val resources: Resources,
    val datePickerDialogUtil: DatePickerDialogController,
    val simpleDialogUtil: DialogController,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val browserUtil: BrowserUtil
) : ReceiverHolder<StatsTabViewModel>() {

    /**
     * Tracks the screen on every resume subscription.
     */
    override fun subscribeOnResume(viewModel: StatsTabViewModel) {
        super.subscribeOnResume(viewModel)
        analytics.trackScreen("Stats Tab")
    }

    /**
     * Every observer is added to the returned container, so disposing it ends all of these
     * subscriptions together.
     */
    override fun createState(viewModel: StatsTabViewModel): pc.a_2 {
        return pc.a_2(0).also {
            val onDialogDismissed = simpleDialogUtil.onDialogDismissed
            val onExamDateSelected = datePickerDialogUtil.onExamDateSelected
            val onStudyActivityIsCollapsed = view.onStudyActivityIsCollapsed

            // Merges all partial results and reduces them into the view state
            val examStoreResults = viewModel.examStore.updates.j(StatsTabMappers.EXAM_STORE_UPDATE)
            val repository = viewModel.repository
            val examResults = repository.examUpdates.j(StatsTabMappers.EXAM_UPDATE)
            val quizUpdates = repository.quizUpdates
            val quizResults = quizUpdates.j(StatsTabMappers.QUIZ_UPDATE)
            val questionUpdates = repository.questionUpdates
            val questionResults = questionUpdates.j(StatsTabMappers.QUESTION_UPDATE)
            // The combined quiz and question stream is built once. It feeds both the quiz and
            // question result and the subscription combine below.
            val quizAndQuestionUpdates = oc.e_2.a(quizUpdates, questionUpdates,
                StatsTabMappers.COMBINE_QUIZ_AND_QUESTION_UPDATES)
            val quizAndQuestionResults = quizAndQuestionUpdates.j(StatsTabMappers.QUIZ_AND_QUESTION_UPDATE)
            val results = listOf(
                examStoreResults,
                examResults,
                quizResults,
                quizAndQuestionResults,
                questionResults,
                oc.e_2.a(quizAndQuestionUpdates, repository.subscriptionUpdates,
                    StatsTabMappers.COMBINE_SUBSCRIPTION_UPDATE),
                onExamDateSelected.f(ExamDateSelectionMapper(20, viewModel), Int.MAX_VALUE)
                    .j(StatsTabMappers.EXAM_DATE_SELECTED),
                onDialogDismissed.j(StatsTabMappers.DIALOG_DISMISSED),
                onStudyActivityIsCollapsed.j(StatsTabMappers.STUDY_ACTIVITY_COLLAPSED)
            )
            val identity = tc.b_2.a
            // All partial results are merged and folded from the view model's initial state by
            // StatsTabStateHandler. StatsTabStateConsumer passes each resulting state to setState.
            val states = Ac.o_2(11, results).f(identity, Int.MAX_VALUE)
                .v(viewModel.initialState, StatsTabStateHandler(viewModel))
            val stateObserver = vc.f_2(StatsTabStateConsumer(viewModel))
            // A NullPointerException from subscribing is rethrown unchanged. Any other Throwable
            // goes through o0.n_2.h, and its result is thrown.
            try {
                states.r(zc.n_2(stateObserver, identity, tc.b_2.f))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw o0.n_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
            }
            it.a(stateObserver)

            val noClicks = simpleDialogUtil.buttonClicks(R.id.exam_date_reached_confirmation_dialog_no)
            val notYetClicks = simpleDialogUtil.buttonClicks(R.id.exam_date_reached_confirmation_dialog_not_yet)
            val yesClicks = simpleDialogUtil.buttonClicks(R.id.exam_date_reached_confirmation_dialog_yes)
            // The three buttons of the exam date reached prompt map to their answers. Each answer
            // passes through StatsTabExamDateAnswerMapper before the plan dialog shows.
            val answerResults = oc.e_2.l(
                noClicks.j(StatsTabMappers.EXAM_DATE_REACHED_NO),
                notYetClicks.j(StatsTabMappers.EXAM_DATE_REACHED_NOT_YET),
                yesClicks.j(StatsTabMappers.EXAM_DATE_REACHED_YES)
            ).t(StatsTabExamDateAnswerMapper(viewModel)).n(nc.c_2.a())
            val planDialogObserver = vc.f_2(StatsTabPlanDialogConsumer(this))
            answerResults.r(planDialogObserver)
            it.a(planDialogObserver)

            val viewStates = viewModel.viewStates.n(nc.c_2.a())
            val viewStateObserver = vc.f_2(ViewConsumer(17, view))
            viewStates.r(viewStateObserver)
            it.a(viewStateObserver)

            val dialogEvents = viewModel.dialogEvents.n(nc.c_2.a())
            val dialogEventObserver = vc.f_2(StatsTabDialogEventConsumer(this))
            dialogEvents.r(dialogEventObserver)
            it.a(dialogEventObserver)

            val quizClicks = view.adapter.quizClicks.n(nc.c_2.a())
            val quizObserver = vc.f_2(StatsTabQuizConsumer(this))
            quizClicks.r(quizObserver)
            it.a(quizObserver)

            val choosePlanClicks = view.adapter.choosePlanClicks.n(nc.c_2.a())
            val choosePlanObserver = vc.f_2(StatsTabChoosePlanConsumer(this))
            choosePlanClicks.r(choosePlanObserver)
            it.a(choosePlanObserver)

            // binding must be set when this runs, or the !! throws NullPointerException.
            val examDateActions = H1.d_2.N(view.binding!!.examDateView)
                .j(StatsTabActionMapper(viewModel))
                .n(nc.c_2.a())
            val dialogActionObserver = vc.f_2(StatsTabDialogActionConsumer(this))
            examDateActions.r(dialogActionObserver)
            it.a(dialogActionObserver)
        }
    }

    /**
     * The current time is read once here. The same value seeds DateInfo and the history mapper, so
     * a later day change is picked up only when this runs again.
     */
    override fun createDisposable(viewModel: StatsTabViewModel): pc.b_2 {
        return pc.a_2(0).also {
            val time: LocalDateTime = viewModel.clock.now()
            val dateInfo = DateInfo.from(time)
            // A DateInfoLoaded result built from that time is reduced, together with the history
            // updates, starting from the view model's initial state.
            val states = oc.e_2.k(
                oc.e_2.h(DateInfoLoaded(dateInfo)),
                viewModel.repository.historyUpdates.j(HistoryUpdateMapper(28, viewModel, time, false))
            ).v(viewModel.initialState, HistoryReducer(14, viewModel))
            val identity = tc.b_2.a
            val stateObserver = vc.f_2(StatsTabStateHandler(viewModel))
            try {
                states.r(zc.n_2(stateObserver, identity, tc.b_2.f))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw o0.n_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
            }
            it.a(stateObserver)

            // Link span clicks are handled in this container, not in the one from createState.
            val spanClicks = viewModel.linkSpanHandler.spanClicks.n(nc.c_2.a())
            val spanClickObserver = vc.f_2(StatsTabLinkSpanConsumer(this))
            spanClicks.r(spanClickObserver)
            it.a(spanClickObserver)
        }
    }
}
