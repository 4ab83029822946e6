package app.chooseplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ChoosePlanBinding
import app.media.MultiTaskHandler
import com.cyriro.android.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import planutil.ChoosePlanUtil

/**
 * The choose-plan sheet (shown by ChoosePlanSheetUtil with its "Params"): the comparison table, the
 * plans and the buy button, drawn from ChoosePlanViewModel2's view states. ChoosePlanPresenter
 * (injected as [choosePlanService]) joins the streams below to the view model and the store.
 */
class ChoosePlanFragment : ViewBindingHiltFragment<ChoosePlanBinding>(), ChoosePlanViewModel {
    lateinit var choosePlanService: ChoosePlanPresenter
    lateinit var choosePlanUtil: ChoosePlanUtil
    lateinit var choosePlanAdapter: ChoosePlanAdapter<PlanOption>

    val viewModel: ChoosePlanViewModel2 by viewModels()

    /**
     * The screen's navigation events: back presses (BackPressedCallback kind 0) and the close button,
     * which ask to close, and the table toggle's SetComparisonTableIsVisible.
     */
    val backPressHolder: PublishSubject<Any> = PublishSubject.create()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ChoosePlanBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.planList.layoutManager = LinearLayoutManager(requireContext())
        binding.planList.adapter = choosePlanAdapter
        binding.comparisonTable.layoutManager = LinearLayoutManager(requireContext())
        binding.comparisonTable.adapter = choosePlanUtil
        binding.purchaseButton.setText(R.string.choose_plan_buy)
        binding.closeButton.setOnClickListener { backPressHolder.onNext(Unit) }
        // The table toggle flips the comparison table (MultiTaskHandler kind 12 keeps that it was once expanded).
        binding.tableToggle.setOnClickListener { backPressHolder.onNext(MultiTaskHandler(12, viewModel).apply(Unit)) }
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressedCallback(0, this))
        choosePlanService.subscribe(viewModel)
    }

    override fun onDestroyView() {
        choosePlanService.disposeSubscription(viewModel)
        super.onDestroyView()
    }

    override fun getViewStates(): Observable<Any> = viewModel.viewStates

    override fun getActionEvents(): PublishSubject<PlanOption> = choosePlanAdapter.input

    override fun getNavigationEvents(): PublishSubject<Any> = backPressHolder

    // The free-trial start and the quiz's retry or continue come from the onboarding variant and the
    // quiz screens; nothing on this sheet emits them.
    override fun getComparisonRows(): Observable<Unit> = Observable.never()

    override fun getPlanRows(): Observable<Unit> = binding.purchaseButton.clicks()

    override fun getLoadingState(): Observable<QuizRetryAction> = Observable.never()

    override fun getEffects(): Observable<QuizRetryAction> = Observable.never()

    override fun getTryFreeState(): Observable<Unit> = binding.tryFree.clicks()

    override fun render(viewState: ChoosePlanViewState) {
        binding.questionCountCallout.text = viewState.questionCountCalloutText
        binding.tryFree.text = viewState.tryFreeText
        binding.tryFree.visibility = if (viewState.isOnboarding) View.VISIBLE else View.GONE
        binding.comparisonTable.visibility = if (viewState.comparisonTableIsVisible) View.VISIBLE else View.GONE
        choosePlanUtil.submitList(viewState.comparisonTableRows.toList())
        @Suppress("UNCHECKED_CAST")
        choosePlanAdapter.submitList(viewState.planRows as List<ChoosePlanRow>)
        binding.purchaseButton.isEnabled = viewState.purchasePremiumIsEnabled
        binding.purchaseButton.setLoading(viewState.isLoading)
    }
}
