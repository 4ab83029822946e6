/*
 * A card view, keyed "QuizScores", that switches between a bar chart and a text description using
 * a toggle. createView inflates the layout, checks for every required child view and builds the
 * binding. It then wires the toggle to updateVisibility and applies the toggle's current state.
 * Because binding is lateinit, updateVisibility only works once createView has succeeded. The card
 * also supplies a Hilt component through a ViewComponentManager that it creates lazily.
 */
package app.ui.quizscores

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.databinding.QuizScoresBinding
import app.ui.cards.BaseCardView
import app.util.animateIn
import com.cyriro.android.widget.BarChartView
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import views.ViewFinder

class QuizScoresCard(
    context: Context,
    attrs: AttributeSet?,
) : BaseCardView(context, attrs), GeneratedComponentManager<Any> {
    override val key: String
        get() = "QuizScores"
    var attached: Boolean = false
    /**
     * Reading this before createView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: QuizScoresBinding
    override val iconResId: Int
        get() = 2131231057

    // Binds the inflated layout, failing with the id of the first missing view.
    override fun createView(parent: ConstraintLayout): View {
        // With attachToRoot false, the parent only provides layout params; the caller attaches the
        // returned root.
        val view = LayoutInflater.from(context).inflate(2131558703, parent, false)
        // Before each lookup, missingId is set to the id about to be searched, so when a lookup
        // returns null and return@run leaves the block, it still holds that id; for example, if
        // the chart title and bar chart are found but the next TextView is not, it holds that
        // TextView's id.
        var missingId = 2131362066
        run {
            val chartTitle = (ViewFinder.findChildViewById(2131362066, view) as TextView?) ?: return@run
            missingId = 2131362073
            val barChart = (ViewFinder.findChildViewById(2131362073, view) as BarChartView?) ?: return@run
            missingId = 2131362074
            (ViewFinder.findChildViewById(2131362074, view) as TextView?) ?: return@run
            missingId = 2131362075
            val gridLineOne = (ViewFinder.findChildViewById(2131362075, view) as View?) ?: return@run
            missingId = 2131362076
            (ViewFinder.findChildViewById(2131362076, view) as TextView?) ?: return@run
            missingId = 2131362077
            val gridLineTwo = (ViewFinder.findChildViewById(2131362077, view) as View?) ?: return@run
            missingId = 2131362078
            (ViewFinder.findChildViewById(2131362078, view) as TextView?) ?: return@run
            missingId = 2131362079
            val gridLineThree = (ViewFinder.findChildViewById(2131362079, view) as View?) ?: return@run
            missingId = 2131362080
            (ViewFinder.findChildViewById(2131362080, view) as TextView?) ?: return@run
            missingId = 2131362081
            val gridLineFour = (ViewFinder.findChildViewById(2131362081, view) as View?) ?: return@run
            missingId = 2131362082
            val chartGroup = (ViewFinder.findChildViewById(2131362082, view) as Group?) ?: return@run
            missingId = 2131362235
            val textOne = (ViewFinder.findChildViewById(2131362235, view) as TextView?) ?: return@run
            missingId = 2131362408
            (ViewFinder.findChildViewById(2131362408, view) as ImageView?) ?: return@run
            missingId = 2131362496
            (ViewFinder.findChildViewById(2131362496, view) as Guideline?) ?: return@run
            missingId = 2131362545
            (ViewFinder.findChildViewById(2131362545, view) as ImageView?) ?: return@run
            missingId = 2131362577
            (ViewFinder.findChildViewById(2131362577, view) as ImageView?) ?: return@run
            missingId = 2131362928
            (ViewFinder.findChildViewById(2131362928, view) as Guideline?) ?: return@run
            missingId = 2131363076
            val textTwo = (ViewFinder.findChildViewById(2131363076, view) as TextView?) ?: return@run
            missingId = 2131363182
            val textThree = (ViewFinder.findChildViewById(2131363182, view) as TextView?) ?: return@run
            missingId = 2131363217
            val toggle = (ViewFinder.findChildViewById(2131363217, view) as ToggleButton?) ?: return@run
            // The root is cast to ConstraintLayout, so the layout's root element must be one.
            val scoresBinding = QuizScoresBinding(
                view as ConstraintLayout,
                chartTitle,
                barChart,
                gridLineOne,
                gridLineTwo,
                gridLineThree,
                gridLineFour,
                chartGroup,
                textOne,
                textTwo,
                textThree,
                toggle,
            )
            // Later toggle changes call updateVisibility, which reads binding, and binding is
            // assigned immediately after the listener is set.
            toggle.setOnCheckedChangeListener { _, checked -> updateVisibility(checked) }
            binding = scoresBinding
            // Applying the toggle's current state makes the initial visibility match it before any
            // user interaction.
            updateVisibility(toggle.isChecked)
            // Returning from inside run exits createView, so the throw below is reached only when
            // a lookup fails.
            return binding.root as ConstraintLayout
        }
        // The numeric id is turned into its resource name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun updateVisibility(isChecked: Boolean) {
        // When checked, the description becomes VISIBLE and the chart group INVISIBLE; when
        // unchecked, the description becomes GONE and the chart VISIBLE. INVISIBLE keeps the
        // chart's layout space while it is hidden, whereas GONE removes the description's space.
        binding.textDescription.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.chartGroup.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE

        if (isChecked) {
            // Only showing the description is animated; hiding it happens at once.
            binding.textDescription.animateIn()
        }
    }

    /**
     * Holds the component manager, which is null until generatedComponent is first called.
     */
    var presenter: ViewComponentManager? = null

    /**
     * The manager is created with this view and false on the first call, and reused on every later
     * call.
     */
    override fun generatedComponent(): Any {
        if (presenter == null) {
            presenter = ViewComponentManager(this, false)
        }
        return presenter!!.generatedComponent()
    }
}
