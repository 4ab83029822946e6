/*
 * Shows a scoring screen whose layout is a single LinearLayout root with no child lookups.
 * setUpViews prepares the window and insets, registers a back callback for the view lifecycle, and
 * posts BackgroundTask on the root view with a 2000 ms delay. onResume navigates to
 * mockExamResultsFragment whenever shouldNavigateOnResume is true, forwarding this fragment's
 * arguments.
 */
package com.cyriro.android.takequiz

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.navigation.fragment.NavHostFragment
import bindings.MockExamScoringBinding
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.handlers.BackgroundTask
import handlers.BackPressCallback
import app.handlers.MockExamHiltFragment
import views.ViewFinder

@AndroidEntryPoint
class MockExamScoringFragment : MockExamHiltFragment<MockExamScoringBinding>() {
    /**
     * Checked on every resume; while it stays true, each onResume triggers the navigation again.
     */
    var shouldNavigateOnResume: Boolean = false

    override val themeResId: Int?
        get() = 2132083070

    override fun onResume() {
        super.onResume()
        if (shouldNavigateOnResume) {
            // Passes this fragment's own arguments Bundle unchanged to the results destination,
            // with no navigation options.
            NavHostFragment.findNavController(this).navigate(
                R.id.mockExamResultsFragment,
                arguments,
                null
            )
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MockExamScoringBinding {
        val mockExamView =
            inflater.inflate(2131558491, container, false)
        // Guards the inflated root; a null result becomes a NullPointerException with the message
        // rootView.
        mockExamView ?: throw NullPointerException("rootView")
        return MockExamScoringBinding(mockExamView as LinearLayout)
    }

    override fun setUpViews() {
        ViewFinder.setUpWindow(this)
        ViewFinder.setUpWindowInsets(this)
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again for the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        //2 seconds for the scoring page
        requireView().postDelayed(
            BackgroundTask(0, this),
            2000
        )
    }

    override fun applyInsets(paddingInsets: Insets) {
        //no views need to be padded
    }

    /**
     * Created at construction, so it already exists when setUpViews registers it.
     */
    val onBackPressedCallback = BackPressCallback(true, 0)
}
