package app.dispatch2

import adapters.CapturedAdapter
import androidx.lifecycle.ViewModel
import app.ui.base.ReceiverHolder
import app.ui2.SnackbarHelper
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterViewModel
import databinding.FilterSheetBinding
import lambdas.CapturedConsumer
import lambdas.CapturedLambda

/**
 * Ties a FilterViewModel to the filter sheet. Each subscription goes into the returned container,
 * so disposing it stops all three.
 */
class FilterSheetBinder(
    @JvmField val view: FilterView,
    @JvmField val snackbarHelper: SnackbarHelper,
) : ReceiverHolder<FilterViewModel>() {

    override fun createState(viewModel: FilterViewModel): pc.a_2 {
        val filterViewModel = viewModel as FilterViewModel
        val disposables = pc.a_2(0)
        val sheetView = view
        // view must be a FilterBottomSheetFragment; the cast throws otherwise, and kind 0 of
        // ActionDispatcher makes the same cast.
        val fragment = sheetView as FilterBottomSheetFragment
        val onSubjectCheckedChange =
            (fragment.viewBinding!! as FilterSheetBinding).subjectFilter.onSubjectCheckedChange
        val identity = tc.b_2.a
        val equalsPredicate = tc.b_2.f
        val subjectChanges = zc.o_2(onSubjectCheckedChange, identity, equalsPredicate, 0)
        val selectAllSubjectsCheckedStateChanged =
            (fragment.viewBinding!! as FilterSheetBinding).subjectFilter.selectAllSubjectsCheckedStateChanged
        val selectAllChanges = zc.o_2(selectAllSubjectsCheckedStateChanged, identity, equalsPredicate, 0)
        val applyClicks = (fragment.viewBinding!! as FilterSheetBinding).applyButton.clicks()
            .j(FilterMappers.applyClick)
            .p()
        val subjects = filterViewModel.repository.subjects.j(FilterMappers.subjects)
        val subjectChange = FilterMappers.subjectChange
        val state = filterViewModel.state
        val sources = listOf<oc.e_2<*>>(
            subjects,
            subjectChanges.v(state, subjectChange),
            selectAllChanges.v(state, FilterMappers.selectAllChange),
            applyClicks.j(FilterMappers.applyCheck).q(ApplyClickDefault).j(FilterMappers.applyCheckResult),
            applyClicks.t(CapturedLambda(3, filterViewModel)).j(FilterMappers.applyResult)
        )
        val results = Ac.o_2(11, sources)
            .f(identity, Int.MAX_VALUE)
            .v(state, CapturedAdapter(1, filterViewModel))
        val resultObserver = vc.f_2(CapturedConsumer(3, filterViewModel))
        // Subscribes through an observer that drops repeated equal results.
        try {
            results.r(zc.n_2(resultObserver, identity, equalsPredicate))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw o0.n_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        // Added only after subscribing succeeds, so a throw above leaves the container empty.
        disposables.a(resultObserver)
        val mainThread = nc.c_2.a()
        val viewEvents = filterViewModel.viewEvents.n(mainThread)
        val viewObserver = vc.f_2(CapturedLambda(2, sheetView))
        viewEvents.r(viewObserver)
        disposables.a(viewObserver)
        val actionThread = nc.c_2.a()
        val actions = filterViewModel.actions.n(actionThread)
        // Kind 0 dispatches filter actions back to this binder's view and snackbar helper.
        val actionObserver = vc.f_2(ActionDispatcher(0, this))
        actions.r(actionObserver)
        disposables.a(actionObserver)
        return disposables
    }
}
