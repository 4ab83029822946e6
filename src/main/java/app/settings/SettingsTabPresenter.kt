/*
 * Wires the settings tab's data, input and navigation streams between the view model and the
 * fragment. createState maps ten data flows to update objects and folds them into the view model's
 * state. It renders view states on the main thread and turns list actions, toolbar clicks and deep
 * links into handled actions. Every subscription goes into one CompositeDisposable, which is
 * returned so all can be disposed together.
 */
package app.settings

import app.actions.ActionMapper
import app.actions.ShortcutMapper
import app.analytics.tracking.AnalyticsTracker
import app.callbacks.PresenterConsumer
import app.consumers.StateConsumer
import app.deeplink.DeepLinkTarget
import app.exam.SwitchExamSheetUtil
import app.chooseplansheet.ChoosePlanSheetUtil
import app.reducers.StateReducer
import app.ui.base.ReceiverHolder
import app.ui2.BrowserUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SettingsTabPresenter(
    val view: SettingsTabFragment,
    val navigator: ExamDataLoader,
    val analytics: AnalyticsTracker,
    val browserUtil: BrowserUtil,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val switchExamSheetUtil: SwitchExamSheetUtil
) : ReceiverHolder<SettingsTabReducer>() {

    override fun createState(viewModel: SettingsTabReducer): CompositeDisposable {
        val state = CompositeDisposable()
        val datastore = viewModel.datastore
        // Each flow's items must match the type its mapper casts to; a mismatch throws inside map
        // and ends the merged stream with an error. referralFlow goes through forExamVersions,
        // which builds SetReferralInfo.
        val dataSources = listOf(
                datastore.parseUserFlow.map(ModelMapper.forUser),
                viewModel.selectedExamData.examMetadataFlow.map(ModelMapper.forExamData),
                datastore.bundleFlow.map(ModelMapper.forBundle),
                datastore.examSwitchFlow.map(ModelMapper.forUserExamMetadata),
                datastore.userMetadataFlow.map(ModelMapper.forSubscriptions),
                datastore.premiumFlagFlow.map(ModelMapper.forIsPremium),
                datastore.quizFlow.map(ModelMapper.forQuizzes),
                datastore.questionFlow.map(ModelMapper.forAnsweredQuestionSerials),
                viewModel.examVersionUpdateSource.autoRenewFlow.map(ModelMapper.forIsAutoRenewOn),
                datastore.referralFlow.map(ModelMapper.forExamVersions),
        )
        // Merge all sources and fold them into the view model's state
        val merged = Observable.merge(dataSources)
        // scan emits the current state first, then each new state reduced from the previous one
        // and the next update, so subscribers get a value before any flow emits.
        val stateUpdates = merged.scan(viewModel.currentState(), StateReducer(4, viewModel))
        state.add(stateUpdates.subscribe(StateConsumer(5, viewModel)))

        val inputUpdates = viewModel.viewStates.observeOn(AndroidSchedulers.mainThread())
        state.add(inputUpdates.subscribe(StateConsumer(4, view)))

        // Reads the fragment's adapter and binding here, so the views must be inflated before
        // createState runs. A click on progressView becomes R.id.title through ModelMapper kind 0.
        val adapter = view.adapter
        val binding = view.binding
        val clicks = binding.progressView.clicks().map(ModelMapper.forToolbarTitle)
        val rowActions = Observable.merge(adapter.actions, clicks).map(ActionMapper(7, viewModel))
        val deepLinks = arrayOf(DeepLinkTarget.SETTINGS, DeepLinkTarget.DATE, DeepLinkTarget.HELP,
                DeepLinkTarget.QOTD_NOTIFY, DeepLinkTarget.SELECT_EXAM)
        // Deep links for the five targets are mapped to actions with the view model's context and
        // merged with the row actions; all of them are handled on the main thread.
        val actions = Observable.merge(rowActions,
                viewModel.deepLinkSource.observe(deepLinks, true).map(ShortcutMapper(6, viewModel.context)))
                .observeOn(AndroidSchedulers.mainThread())
        state.add(actions.subscribe(PresenterConsumer(16, this, viewModel, false)))
        return state
    }

    /**
     * A screen view is tracked on every resume, after the base class's subscriptions.
     */
    override fun subscribeOnResume(viewModel: SettingsTabReducer) {
        super.subscribeOnResume(viewModel)
        analytics.trackScreenView("Settings Tab")
    }
}
