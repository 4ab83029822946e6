/*
 * Shows the level-up subject selection screen: it builds its binding by hand, sets up a pager that
 * only code can move, and hands its view model to the injected presenter. The presenter is
 * subscribed in onViewCreated after the pager has its adapter, subscribed again on each onResume,
 * and disposed in onDestroyView before super runs.
 */
package levelup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import app.analytics.tracking.AnalyticsTracker
import databinding.LevelUpSelectSubjectsBinding
import views.ViewFinder

class LevelUpSelectSubjectsFragment :
    BaseHiltFragment<LevelUpSelectSubjectsBinding>() {

    override val hasNavigationUp: Boolean = true
    override val hasToolbarTitle: Boolean = true

    /**
     * The presenter reads this same instance for the page count and its event sinks, so pager and
     * presenter share one adapter.
     */
    @Inject
    lateinit var adapter: LevelUpConfigAdapter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Internal because the presenter class is internal and a public property could not expose it.
     */
    @Inject
    internal lateinit var presenter: LevelUpSelectSubjectsPresenter
    private val viewModel by viewModels<LevelUpViewModel>()

    override fun getTheme(): Int = 2132083094

    override fun onDestroyView() {
        // Stops the presenter's subscription before super runs; the presenter's render code reads
        // fragment.binding.
        presenter.disposeSubscription(viewModel)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeOnResume(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackSlideUpModal()

        binding.run {
            closeButton.setOnClickListener { dismiss() }
            pager.apply {
                adapter = this@LevelUpSelectSubjectsFragment.adapter
                // Swipes are off, so the page changes only when code sets currentItem, as the
                // presenter does for NextPage.
                isUserInputEnabled = false
                // The page coming in fades in as the one going out fades out.
                setPageTransformer { page, position -> page.alpha = 1f - Math.abs(position) }
            }
        }

        // Called after the pager has its adapter, since the presenter reads the pager's current
        // item and the adapter's item count.
        presenter.subscribe(viewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LevelUpSelectSubjectsBinding {
        val view = inflater.inflate(2131558485, container, false)
        // Each required child is looked up in turn; the last id tried names the missing view
        var missingId = 2131361988
        val backButton = ViewFinder.findChildViewById(2131361988, view) as MaterialButton?
        if (backButton != null) {
            missingId = 2131362103
            val closeButton = ViewFinder.findChildViewById(2131362103, view) as MaterialButton?
            if (closeButton != null) {
                missingId = 2131362389
                // This image and the text below must exist but are not kept in the binding.
                if (ViewFinder.findChildViewById(2131362389, view) as ImageView? != null) {
                    missingId = 2131362390
                    if (ViewFinder.findChildViewById(2131362390, view) as TextView? != null) {
                        missingId = 2131362717
                        val continueButton = ViewFinder.findChildViewById(2131362717, view) as Button?
                        if (continueButton != null) {
                            missingId = 2131362771
                            val titleText = ViewFinder.findChildViewById(2131362771, view) as TextView?
                            if (titleText != null) {
                                missingId = 2131363260
                                val pager = ViewFinder.findChildViewById(2131363260, view) as ViewPager2?
                                if (pager != null) {
                                    // The root is cast to ConstraintLayout, so a layout with
                                    // another root type fails here with a ClassCastException.
                                    return LevelUpSelectSubjectsBinding(
                                        view as ConstraintLayout,
                                        backButton,
                                        closeButton,
                                        continueButton,
                                        titleText,
                                        pager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the back button is found but the close button is not, missingId still holds
        // the close button's id and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
