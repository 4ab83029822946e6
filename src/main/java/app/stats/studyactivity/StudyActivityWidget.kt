/*
 * Defines a stats card whose content is three text views in one inflated layout. BaseCardView's
 * constructor calls createView, which inflates the layout and stores the three texts in binding
 * for callers to fill. Nothing here sets any text, so binding may only be read after construction.
 */
package app.stats.studyactivity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.cards.BaseCardView
import com.cyriro.android.R
import views.requireChildView

/** The study-activity card: quizzes taken, questions answered and days studied. */
class StudyActivityWidget(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {
    override val key: String
        get() = "StudyActivity"
    /**
     * This is a getter, not a stored value, because BaseCardView's init reads it. That init runs
     * before this subclass's initializers, when a backing field would still be 0.
     */
    override val iconResId: Int
        get() = R.drawable.stats_card_icon

    /**
     * Lateinit with no initializer, so the assignment made from the superclass constructor is not
     * overwritten afterwards.
     */
    lateinit var binding: Binding

    override fun createView(parent: ConstraintLayout): View {
        val view = LayoutInflater.from(context).inflate(R.layout.study_activity_content, parent, false)
        binding = Binding(
            view as ConstraintLayout,
            requireChildView(view, R.id.studyActivityPrimary),
            requireChildView(view, R.id.studyActivitySecondary),
            requireChildView(view, R.id.studyActivityTertiary),
        )
        return view
    }

    /** The card's content: the three texts in their layout. */
    class Binding(
        val contentLayout: ConstraintLayout,
        val primaryTextView: TextView,
        val secondaryTextView: TextView,
        val tertiaryTextView: TextView,
    ) : ViewBinding {
        override fun getRoot(): View = contentLayout
    }
}
