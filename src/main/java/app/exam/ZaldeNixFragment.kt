/*
 * Shows a non-cancelable dialog with two lists, one of exams and one of a chosen exam's versions,
 * and hands all state work to ZaldeNixPresenter. The fragment owns the views, the adapters and the
 * scroll fades. The presenter subscribes to the view model once the views exist and adds a
 * resume-only subscription in onResume. Each subscription is disposed in the matching onPause or
 * onDestroyView, before the superclass call.
 */
package app.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding.ZaldeNixBinding
import com.cyriro.android.common.exams.ExamAdapter
import app.zaldenix.SelectExamVersionAdapter
import app.widget.SpacingDecoration
import app.ui.fragment.ViewBindingFragment

class ZaldeNixFragment : ViewBindingFragment<ZaldeNixBinding>() {

    override fun getTheme(): Int = 2132083098

    private val viewModel: ZaldeNixViewModel by viewModels()

    /** The host activity's factory (LaunchActivity's DI view-model maps); the arguments become the view model's saved state. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ZaldeNixBinding {
        return ZaldeNixBinding.bind(
            inflater.inflate(
                2131558505,
                container,
                false
            )
        )
    }

    override val keepAlive: Boolean = true

    lateinit var presenter: ZaldeNixPresenter

    lateinit var examAdapter: ExamAdapter

    lateinit var versionAdapter: SelectExamVersionAdapter

    /**
     * This inverts the SwitchVersionOnly argument: true there gives false here, and with no
     * arguments at all the result is true.
     */
    override val showsAllExams: Boolean
        get() = arguments?.getBoolean("SwitchVersionOnly", false)?.not() ?: true

    private var pendingScrollRestore = false

    // shows the top and bottom fades while the visible list can still scroll that way
    fun updateScrollFades() {
        // Only the visible list is checked: canScrollVertically(-1) tests upward and (1) tests
        // downward. Each fade is either fully shown or fully hidden, never partly.
        val (scrollUp, scrollDown) = if (binding.examList.isVisible) (binding.examList.canScrollVertically(
            -1
        ) to binding.examList.canScrollVertically(1)) else (binding.versionList.canScrollVertically(
            -1
        ) to binding.versionList.canScrollVertically(1))
        binding.topFade.alpha = if (scrollUp) 1f else 0f
        binding.bottomFade.alpha = if (scrollDown) 1f else 0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer dismiss the dialog; dismissal goes through the
        // close button or the presenter.
        isCancelable = false

        binding.closeButton.setOnClickListener { dismiss() }

        binding.examList.apply {
            // Item animations are off, so rows change without animation when a list is
            // resubmitted.
            itemAnimator = null
            adapter = examAdapter
            addItemDecoration(SpacingDecoration(1))
            setOnScrollChangeListener { _, _, _, _, _ ->
                updateScrollFades()
            }
        }
        binding.versionList.apply {
            itemAnimator = null
            adapter = versionAdapter
            addItemDecoration(SpacingDecoration(1))
            setOnScrollChangeListener { _, _, _, _, _ ->
                updateScrollFades()
            }
        }
        // A layout change, such as a list becoming visible or being filled, can change whether it
        // can scroll without any scroll event, so the fades are checked again here.
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollFades()
        }

        // Called last so the adapters and listeners are attached before the first state is drawn.
        presenter.subscribe(viewModel)
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeOnResume(viewModel)
    }

    override fun onPause() {
        // The resume subscription is dropped before the superclass pause, matching the order in
        // onResume.
        presenter.disposeResumeSubscription(viewModel)
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.disposeSubscription(viewModel)
        super.onDestroyView()
    }

}
