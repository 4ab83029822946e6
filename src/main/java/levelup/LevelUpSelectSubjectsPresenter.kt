package levelup

import app.ui.base.ReceiverHolder
import data.AdapterActionConsumer
import data.NavigationConsumer
import functions.MapperFunction
import functions.StateReducer
import handlers.ErrorHandler
import outlines.SyntheticOutlines
import pagerevents.OnPageChangeCallbackCallback
import plans.ChoosePlanSheetUtil
import sinks.SubjectSink

class LevelUpSelectSubjectsPresenter(
    private val view: LevelUpSelectSubjectsFragment,
    private val navigator: QuestionRow,
    private val choosePlanSheetUtil: ChoosePlanSheetUtil
) : ReceiverHolder<LevelUpViewModel>() {
    override fun createState(viewModel: LevelUpViewModel): pc.a_2 = with(viewModel as LevelUpViewModel) {
        val disposable = pc.a_2(0)
        val fragment = view
        // Reads the fragment binding, so this must run after the fragment's view exists.
        val binding = fragment.binding

        // Back button clicks map to BackClicked, and the click value is discarded.
        val bindHeader = H1.d_2.N(binding.backButton).j(MultiFunction.FIRST_VALUE)

        val bindSubjects = H1.d_2.N(binding.continueButton)
            .j(MapperFunction(14, fragment))

        val pageCallback = OnPageChangeCallbackCallback(2, binding.pager)
        val passThrough = tc.b_2.a
        val noOpAction = tc.b_2.f
        val pageChanges = zc.o_2(Ac.o_2(2, pageCallback), passThrough, noOpAction, 0)
        // Subject taps come from the injected adapter, which must already be set.
        val subjectSelections = fragment.adapter.onSubjectSelected

        // Combines the quiz list with exam metadata. The two-argument apply keeps only LEVEL_UP
        // quizzes, paired with the metadata's level-up progress.
        val levelUpQuizzes = oc.e_2.a(datastore.quizzes, datastore.userExamMetadata, MultiFunction.LEVEL_UP_FILTER)
        val examState = oc.e_2.a(datastore.userExamMetadata, datastore.examData, MapperFunction(15, this))

        // Each page index the pager reports becomes a PageSelected event.
        val pageChangedEvents = pageChanges.j(MultiFunction.INT_WRAPPER)
        val pageViewState = oc.e_2.l(
            bindHeader,
            bindSubjects,
            _subjectListUiState.j(MultiFunction.PAGE_STATE_MAPPER)
        )
            .q(InitialAction)
            .j(MultiFunction.SUBJECT_STATE_MAPPER)
        val onSubjectSelected = subjectSelections.j(MultiFunction.STRING_WRAPPER)
        val accessChanges = datastore.accessStatus.j(MultiFunction.BOOLEAN_WRAPPER)

        // All UI and data events, merged and folded into the page state
        val events = Ac.o_2(
            11,
            listOf(
                examState,
                pageChangedEvents,
                pageViewState,
                onSubjectSelected,
                accessChanges,
                flagUpdates.j(MultiFunction.BOOLEAN_WRAPPER_TWO),
                levelUpQuizzes
            )
        ).f(passThrough, Int.MAX_VALUE)
        val states = events.v(initialState, StateReducer(18, this))

        val stateObserver = vc.f_2(ErrorHandler(7, this))
        try {
            states.r(zc.n_2(stateObserver, passThrough, noOpAction))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw SyntheticOutlines.subscribeFailure(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposable.a(stateObserver)

        val viewStateObserver = vc.f_2(SubjectSink(18, fragment))
        viewStates.n(nc.c_2.a()).r(viewStateObserver)
        disposable.a(viewStateObserver)

        val navigationObserver = vc.f_2(NavigationConsumer(6, this@LevelUpSelectSubjectsPresenter, this))
        navigationEvents.n(nc.c_2.a()).r(navigationObserver)
        disposable.a(navigationObserver)

        val configAdapter = fragment.adapter
        val actionObserver = vc.f_2(AdapterActionConsumer(8, this@LevelUpSelectSubjectsPresenter, this))
        configAdapter.onActionClicked.n(nc.c_2.a()).r(actionObserver)
        disposable.a(actionObserver)

        disposable
    }
}
