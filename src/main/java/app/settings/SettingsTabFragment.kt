/*
 * Shows the settings tab. It inflates the layout and checks it by hand, fits the toolbar area to
 * the system-bar insets, and puts the injected adapter on the list. Its overrides supply the base
 * class with the view model class, the presenter and the binding. setUpViews and applyInsets read
 * the binding with !!, so both throw if no binding is set yet.
 */
package app.settings

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.SettingsTabBinding
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import views.ViewFinder
import com.cyriro.android.widget.StateSavingMotionLayout

class SettingsTabFragment: BaseViewModelFragment<SettingsTabReducer, SettingsTabBinding>() {

    override fun getViewModelClass() = SettingsTabReducer::class.java

    override fun providePresenter(): ReceiverHolder<SettingsTabReducer> = presenter

    /**
     * Example: a 56dp action bar at 2.75 density is 154 px. With a 63 px top inset, the guideline
     * begins 217 px down and the status-bar space is 63 px tall.
     */
    override fun applyInsets(systemBars: Insets) {
        binding!!.run {
            val parent = layout.getConstraintSet(R.id.parentLayout)
            // The constraint edits run only when the layout has this constraint set. The container
            // padding below is set either way.
            if (parent != null) {
                val styledAttributes = TypedValue()
                // resolveRefs is false, so data holds the referenced dimension's resource id,
                // which getDimensionPixelSize then turns into pixels.
                layout.context.theme.resolveAttribute(R.attr.actionBarSize, styledAttributes, false)
                val toolbarOffset = resources.getDimensionPixelSize(styledAttributes.data) + systemBars.top
                parent.getConstraint(R.id.toolbarEndGuideline).layout.guideBegin = toolbarOffset
                parent.constrainHeight(R.id.statusBarSpaceView, systemBars.top)
            }
            // Pushes the container's content down by the top inset, with no padding on the other
            // sides.
            container.setPadding(0, systemBars.top, 0, 0)
        }
    }

    // Looks up every required child and reports the first one that is missing
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsTabBinding {
        // attachToRoot is false, so the view comes back unattached, and container only supplies
        // layout params.
        val view = inflater.inflate(R.layout.settings_fragment, container, false)
        // id always holds the ID being checked, so when a lookup returns null the message below
        // names that missing view.
        var id = 2131361999
        // This ImageView and both Guidelines must be present but are not passed to the binding.
        if ((ViewFinder.findChildViewById(2131361999, view) as ImageView?) != null) {
            id = 2131362203
            val topView = ViewFinder.findChildViewById(2131362203, view)
            if (topView != null) {
                id = 2131362218
                val progressView = ViewFinder.findChildViewById(2131362218, view) as Button?
                if (progressView != null) {
                    id = 2131362253
                    val containerView = ViewFinder.findChildViewById(2131362253, view) as TextView?
                    if (containerView != null) {
                        id = 2131362385
                        val headerView = ViewFinder.findChildViewById(2131362385, view)
                        if (headerView != null) {
                            id = 2131362391
                            val firstLabel = ViewFinder.findChildViewById(2131362391, view) as TextView?
                            if (firstLabel != null) {
                                id = 2131362392
                                val secondLabel = ViewFinder.findChildViewById(2131362392, view) as TextView?
                                if (secondLabel != null) {
                                    id = 2131362393
                                    val toolbarEndView = ViewFinder.findChildViewById(2131362393, view)
                                    if (toolbarEndView != null) {
                                        id = 2131362394
                                        val statusBarSpaceView = ViewFinder.findChildViewById(2131362394, view) as TextView?
                                        if (statusBarSpaceView != null) {
                                            id = 2131362496
                                            if ((ViewFinder.findChildViewById(2131362496, view) as Guideline?) != null) {
                                                id = 2131362892
                                                val recyclerView = ViewFinder.findChildViewById(2131362892, view) as RecyclerView?
                                                if (recyclerView != null) {
                                                    id = 2131362928
                                                    if ((ViewFinder.findChildViewById(2131362928, view) as Guideline?) != null) {
                                                        // The root must be a StateSavingMotionLayout or the
                                                        // cast throws. It goes to the binding with the nine
                                                        // kept children, in lookup order.
                                                        val layout = view as StateSavingMotionLayout
                                                        return SettingsTabBinding(layout, topView, progressView,
                                                                containerView, headerView, firstLabel, secondLabel,
                                                                toolbarEndView, statusBarSpaceView, recyclerView)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last ID tried into its resource name; it throws
        // Resources.NotFoundException if no resource has that ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Sets a new layout manager and adapter each time it runs. With itemAnimator null, list
     * changes show without animation.
     */
    override fun setUpViews() {
        binding!!.run {
            recyclerView.run {
                setLayoutManager(LinearLayoutManager(this@SettingsTabFragment.context))
                itemAnimator = null
                adapter = this@SettingsTabFragment.adapter
            }
        }
    }

    /**
     * ViewFinder.setUpWindow runs on every resume, after the base class's onResume.
     */
    override fun onResume() {
        super.onResume()
        ViewFinder.setUpWindow(this)
    }

    /**
     * Both must be set before createState or setUpViews runs. Reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SettingsTabPresenter
    lateinit var adapter: SettingsAdapter
}
