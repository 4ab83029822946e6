/*
 * Wires the stats tab's view, view model and dialog helpers together with RxJava streams.
 * createState maps exam, premium, quiz, question, metrics, date-saving, dialog and scroll updates
 * to actions, merges them and reduces each against the view model's state on the main thread. It
 * also renders view states and routes dialog buttons, list taps and exam date taps to the consumer
 * classes. createDisposable adds the exam countdown and link clicks. Every subscription is
 * collected in the returned CompositeDisposable.
 */
package app.stats

import app.analytics.tracking.AnalyticsTracker
import android.content.res.Resources
import android.view.View
import app.ui2.BrowserUtil
import app.chooseplansheet.ChoosePlanSheetUtil
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import app.ui2.DatePickerDialogController
import app.ui2.DialogController
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import stats.StatsHost
import views.setAccessibleText
import java.time.LocalDateTime

class StatsTabPresenter(
    val view: StatsTabFragment,
    val navigator: StatsHost,
    val analytics: AnalyticsTracker,
    val resources: Resources,
    val datePickerDialogUtil: DatePickerDialogController,
    val simpleDialogUtil: DialogController,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val browserUtil: BrowserUtil
) : ReceiverHolder<StatsTabViewModel>() {

    override fun subscribeOnResume(viewModel: StatsTabViewModel) {
        super.subscribeOnResume(viewModel)
        // Runs after super.subscribeOnResume, logging the fixed name each time this hook runs.
        analytics.trackScreenView("Stats Tab")
    }

    override fun createState(viewModel: StatsTabViewModel): CompositeDisposable {
        return CompositeDisposable().also {
            val onDialogDismissed = simpleDialogUtil.dismissSubject
            val onExamDateSelected = datePickerDialogUtil.selectionEventsView
            val onStudyActivityIsCollapsed = view.scrollRequests

            // Merges all partial results and reduces them into the view state
            val datastore = viewModel.datastore
            val examStoreResults = datastore.selectedExamData.examMetadataFlow.map(StateMapper.SET_EXAM_METADATA)
            val examResults = datastore.premiumFlagFlow.map(StateMapper.SET_HAS_PREMIUM_ACCESS)
            val quizUpdates = datastore.quizFlow
            val quizResults = quizUpdates.map(StateMapper.SET_QUIZZES)
            // All questions of the exam by serial.
            val questionUpdates = datastore.examQuestionsFlow.map { questions -> questions.allQuestions.associateBy { q -> q.serial } }
            val questionResults = questionUpdates.map(StateMapper.SET_ALL_QUESTIONS)
            // The combined quiz and question stream is built once. It feeds both the quiz and
            // question result and the metrics combine below.
            val quizAndQuestionUpdates = Observable.combineLatest(questionUpdates, quizUpdates,
                StateMapper.NON_MOCK_EXAM_ANSWERS)
            val quizAndQuestionResults = quizAndQuestionUpdates.map(StateMapper.SET_NON_MOCK_EXAM_ANSWERS)
            // Each picked date starts its own save through flatMap. The inner onErrorReturnItem
            // turns a failed save into ScheduledExamDateError, so the merged stream does not error
            // and later picks still work. map<Any> widens the item type so the loading and error
            // items fit the same stream.
            val results = listOf(
                examStoreResults,
                examResults,
                quizResults,
                quizAndQuestionResults,
                questionResults,
                Observable.combineLatest(quizAndQuestionUpdates, datastore.globalQuestionMetricsSubject,
                    StateMapper.GLOBAL_QUESTION_METRICS),
                // Saving a picked date shows as loading, then saved, or as an error.
                onExamDateSelected.flatMap { selection ->
                    viewModel.datastore.saveScheduledExamDate(selection.date.toLocalDate())
                        .toObservable()
                        .map<Any> { ScheduledExamDateSaved }
                        .startWithItem(ScheduledExamDateLoading)
                        .onErrorReturnItem(ScheduledExamDateError)
                }.map(StateMapper.SET_SCHEDULED_EXAM_DATE_STATE),
                onDialogDismissed.map(StateMapper.SCHEDULED_EXAM_DATE_CLEARED),
                onStudyActivityIsCollapsed.map(StateMapper.SET_STUDY_ACTIVITY_IS_COLLAPSED)
            )
            // All partial results are merged and each is reduced against the view model's current
            // state by StatsTabStateHandler, which then passes the resulting state to setInput.
            val handler = StateUpdateHandler(viewModel)
            // observeOn comes before the reduction, so every read of currentState and every apply
            // happens one after another on the main thread. The same handler reduces the
            // StatsAction and then receives the new state.
            it.add(Observable.merge(results)
                .observeOn(AndroidSchedulers.mainThread())
                .map { change -> handler.apply(viewModel.currentState(), change as StatsAction) }
                .subscribe(handler))

            val noClicks = simpleDialogUtil.observeResult(R.id.exam_date_reached_confirmation_dialog_no)
            val notYetClicks = simpleDialogUtil.observeResult(R.id.exam_date_reached_confirmation_dialog_not_yet)
            val yesClicks = simpleDialogUtil.observeResult(R.id.exam_date_reached_confirmation_dialog_yes)
            // concatMap runs one save at a time in click order; the next answer starts only after
            // the previous one completes.
            val answerResults = Observable.merge(
                noClicks.map(StateMapper.FALSE_STRING),
                notYetClicks.map(StateMapper.EMPTY_STRING),
                yesClicks.map(StateMapper.TRUE_STRING)
            ).concatMap { answer -> StatsTabExamDateAnswerMapper(viewModel).apply(answer as String) }
                .observeOn(AndroidSchedulers.mainThread())
            // Each completed answer, including the immediate Unit when no user or exam metadata
            // exists, shows the plan dialog.
            it.add(answerResults.subscribe(StatsTabPlanDialogConsumer(this)))

            // Each view state is rendered on the main thread.
            it.add(viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) })

            val dialogEvents = viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread())
            it.add(dialogEvents.subscribe(StatsTabDialogEventConsumer(this)))

            // A tapped quiz navigates to a screen, while the adapter's dismissals open the choose
            // plan sheet below.
            val quizClicks = view.adapter.selections.observeOn(AndroidSchedulers.mainThread())
            it.add(quizClicks.subscribe(StatsTabQuizConsumer(this)))

            val choosePlanClicks = view.adapter.dismissals.observeOn(AndroidSchedulers.mainThread())
            it.add(choosePlanClicks.subscribe(StatsTabChoosePlanConsumer(this)))

            // binding must be set when this runs.
            val examDateActions = view.binding.examDateView.clicks()
                .map(StatsTabActionMapper(viewModel))
                .observeOn(AndroidSchedulers.mainThread())
            // Mapping happens as the tap arrives, so StatsTabActionMapper reads the state and may
            // set examDateReachedPrompted before the dialog is shown.
            it.add(examDateActions.subscribe(StatsTabDialogActionConsumer(this)))
        }
    }

    /**
     * The current time is read once here. The same value dates the exam countdown, so a later day
     * change is picked up only when this runs again.
     */
    override fun createDisposable(viewModel: StatsTabViewModel): Disposable {
        return CompositeDisposable().also {
            val time: LocalDateTime = viewModel.clock.currentDateTime()
            // The days until the user's exam date, from that time, for each exam metadata update.
            val states = viewModel.datastore.examSwitchFlow
                .map { metadata -> SetDaysUntilExam(viewModel.daysUntil(metadata.examDate?.dateTime?.toLocalDate()), time) }
                .startWithItem(SetDaysUntilExam(viewModel.currentState().daysUntilExam, time))
            val handler = StateUpdateHandler(viewModel)
            // startWithItem re-applies the stored daysUntilExam with this time at once, before
            // examSwitchFlow emits. That keeps the countdown and the date picker's default date on
            // the same time.
            it.add(states.observeOn(AndroidSchedulers.mainThread())
                .map { change -> handler.apply(viewModel.currentState(), change) }
                .subscribe(handler))

            val spanClicks = viewModel.linkSpanHandler.spanClicks.observeOn(AndroidSchedulers.mainThread())
            // Link clicks are handled by StatsTabLinkSpanConsumer, which acts only on the missed
            // questions span.
            it.add(spanClicks.subscribe(StatsTabLinkSpanConsumer(this)))
        }
    }

    /** Shows the header and hands the rows to the list. */
    private fun render(viewState: StatsTabViewState) {
        val binding = view.binding
        val header = viewState.headerViewState
        binding.toolbar.setBackgroundResource(header.backgroundColorRes)
        binding.examNameText.text = header.examNameText
        binding.examDateView.text = header.examDateText
        binding.examDateView.setTextColor(binding.root.context.getColor(header.examDateTextColorRes))
        binding.examDateCircle.visibility = header.examDateCircleVisibility
        // The width is a dimension resource id, converted to pixels for the current display.
        binding.examDateCircle.layoutParams.width = resources.getDimensionPixelSize(header.examDateCircleWidthRes)
        binding.scoreText.setAccessibleText(header.correctAnsweredCountText)
        binding.gauge.setValueWithGradient(header.gaugeBarStartColorRes, header.gaugeBarPercentage, header.gaugeBarEndColorRes)
        binding.gauge.setDotPercentage(header.gaugeDotPercentage)
        binding.averageScoreText.text = header.averageStudyScoreText
        binding.communityScoreText.setAccessibleText(header.communityScoreText)
        // The community score is made visible on every render, whatever its text.
        binding.communityScoreText.visibility = View.VISIBLE
        // filterIsInstance drops any row that is not a StatsTabRow before the list is submitted.
        view.adapter.submitList(viewState.rows.filterIsInstance<StatsTabRow>())
    }
}
