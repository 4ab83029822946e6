package levelup

import androidx.core.os.bundleOf
import app.analytics.PriorScreen
import app.chooseplansheet.ChoosePlanSheetUtil
import app.datastore.Dispatcher
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import views.setAccessibleText
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.viewpager2.pageSelections
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class LevelUpSelectSubjectsPresenter(
    val fragment: LevelUpSelectSubjectsFragment,
    private val choosePlanSheetUtil: ChoosePlanSheetUtil
) : ReceiverHolder<LevelUpViewModel>() {
    override fun createState(viewModel: LevelUpViewModel): CompositeDisposable = with(viewModel) {
        val disposable = CompositeDisposable()
        // Reads the fragment binding, so this must run after the fragment's view exists.
        val binding = fragment.binding

        // Back button clicks map to BackTapped, and the click value is discarded.
        val bindHeader = binding.backButton.clicks().map(MultiFunction.FIRST_VALUE)

        // A Next tap says whether it came on the last page of the pager.
        val bindSubjects = binding.continueButton.clicks()
            .map { NextTapped(binding.pager.currentItem == fragment.adapter.itemCount - 1) }

        val pageChanges = binding.pager.pageSelections().distinctUntilChanged()
        // Subject taps come from the injected adapter, which must already be set.
        val subjectSelections = fragment.adapter.subjectEventsSink

        // Combines the quiz list with exam metadata. The two-argument apply keeps only LEVEL_UP
        // quizzes, paired with the metadata's last level-up reset.
        val levelUpQuizzes = Observable.combineLatest(datastore.quizFlow, datastore.examSwitchFlow, MultiFunction.LEVEL_UP_FILTER)
        // The subjects with their levels, in name order, each with the user's progress in it.
        val examState = Observable.combineLatest(datastore.examSwitchFlow, datastore.subjectsWithLevelsFlow) { userExamMetadata, subjectsWithLevels ->
            SetLevelUpSubjectInfos(ArrayList(subjectsWithLevels.sortedWith(SubjectWithLevelsComparator()).map { it.buildLevelItems(userExamMetadata) }))
        }

        // Each page index the pager reports becomes a SetCurrentPageIndex action.
        val pageChangedEvents = pageChanges.map(MultiFunction.INT_WRAPPER)
        // Taps, and Idle again after each handled action, starting from Idle.
        val pageViewState = Observable.merge(
            bindHeader,
            bindSubjects,
            uiEvents.map(MultiFunction.PAGE_STATE_MAPPER)
        )
            .startWithItem(ToolbarState.Idle)
            .map(MultiFunction.SUBJECT_STATE_MAPPER)
        val onSubjectSelected = subjectSelections.map(MultiFunction.STRING_WRAPPER)
        val accessChanges = datastore.premiumFlagFlow.map(MultiFunction.BOOLEAN_WRAPPER)

        // All UI and data events, merged and folded into the page state
        val events = Observable.merge(
            listOf(
                examState,
                pageChangedEvents,
                pageViewState,
                onSubjectSelected,
                accessChanges,
                flagUpdates.map(MultiFunction.BOOLEAN_WRAPPER_TWO),
                levelUpQuizzes
            )
        )
        val states = events.scan(currentState()) { state, action -> reduceState(action as QuizAction, state) }
        disposable.add(states.subscribe { setInput(it) })

        disposable.add(viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) })

        disposable.add(navigationEvents.observeOn(AndroidSchedulers.mainThread()).subscribe { handleAction(it, this) })

        // The reset row opens the reset dialog.
        val configAdapter = fragment.adapter
        disposable.add(configAdapter.levelEventsSink.observeOn(AndroidSchedulers.mainThread()).subscribe(Dispatcher(8, this@LevelUpSelectSubjectsPresenter, this)))

        disposable
    }

    /** Carries out an action, then puts the tap back to Idle so the next tap counts again. */
    private fun handleAction(action: LevelUpAction, viewModel: LevelUpViewModel) {
        when (action) {
            LevelUpAction.CloseScreen -> fragment.dismiss()
            LevelUpAction.ShowUpsell -> choosePlanSheetUtil.show(ChoosePlanParams(PriorScreen.LEVEL_UP_QUIZ))
            LevelUpAction.NextPage -> fragment.binding.pager.currentItem = fragment.binding.pager.currentItem + 1
            is StartQuiz -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.takeQuizFragment, bundleOf("Params" to action.params), null)
                fragment.dismiss()
            }
        }
        viewModel.uiEvents.onNext(Unit)
    }

    /** Shows the pages, the page number, and the back and Next buttons of a view state. */
    private fun render(viewState: LevelUpConfigViewState) {
        val binding = fragment.binding
        fragment.adapter.submitList(viewState.pages)
        binding.titleText.setAccessibleText(viewState.pageNumberText)
        binding.titleText.visibility = if (viewState.pageNumberIsVisible) View.VISIBLE else View.GONE
        binding.backButton.visibility = if (viewState.backButtonIsVisible) View.VISIBLE else View.INVISIBLE
        binding.continueButton.isEnabled = viewState.nextButtonIsEnabled
        binding.continueButton.setText(viewState.nextButtonTextResId)
    }
}
