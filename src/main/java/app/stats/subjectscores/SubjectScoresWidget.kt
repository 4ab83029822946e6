/*
 * Defines a stats card that lists one row per subject. createView, called from BaseCardView's
 * constructor, makes an empty vertical LinearLayout. bind then rebuilds its rows from a
 * SubjectScoreList, filling each inflated row from one score's texts, progress, colors and divider
 * flag. bind must come after construction, since rows is set only in createView.
 */
package app.stats.subjectscores

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.scores.SubjectScoreList
import app.ui.cards.BaseCardView
import com.cyriro.android.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import views.requireChildView
import views.setAccessibleText

/** The subject-scores card: one row per subject with its correct count, a bar and its score. */
class SubjectScoresWidget(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {
    override val key: String
        get() = "SubjectScores"
    override val iconResId: Int
        get() = R.drawable.stats_card_icon

    private lateinit var rows: LinearLayout

    override fun createView(parent: ConstraintLayout): View {
        rows = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
        return rows
    }

    /** Replaces the rows with the list's scores, in its order. */
    fun bind(state: SubjectScoreList) {
        // Clears the earlier rows so each bind shows exactly the list's scores. Without this, a
        // second bind would append a duplicate set. An empty list leaves the card blank.
        rows.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (score in state.scores) {
            // Passing rows as the parent with attachToRoot false gives the row LinearLayout layout
            // params. addView below attaches the row once it is filled.
            val row = inflater.inflate(R.layout.subject_score_row, rows, false)
            requireChildView<TextView>(row, R.id.subjectScoreName).text = score.subject.name
            requireChildView<TextView>(row, R.id.subjectScoreCorrectCount).setAccessibleText(score.correctCountText)
            requireChildView<TextView>(row, R.id.subjectScorePercent).setAccessibleText(score.scoreText)
            requireChildView<LinearProgressIndicator>(row, R.id.subjectScoreBar).apply {
                progress = score.progressBarProgress
                setIndicatorColor(context.getColor(score.progressBarIndicatorColorRes))
                trackColor = context.getColor(score.progressBarIndicatorBorderColorRes)
            }
            // GONE rather than INVISIBLE, so a hidden divider takes no space in its row.
            requireChildView<View>(row, R.id.subjectScoreDivider).visibility = if (score.dividerIsVisible) View.VISIBLE else View.GONE
            rows.addView(row)
        }
    }
}
