package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.CollapsibleCardStateObserver
import com.cyriro.android.R
import views.requireChildView

/**
 * A stats card with a header (icon, title and a collapse toggle) over the content a subclass
 * builds in [createView]. Whether the card is collapsed is kept under [key] in the collapsible
 * card states, so it survives the list recycling the card.
 */
abstract class BaseCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The key of the card's collapsed state. */
    abstract val key: String

    @get:androidx.annotation.DrawableRes
    abstract val iconResId: Int

    val collapsibleCardStateUtil = CollapsibleCardStateObserver(context)

    var collapsed = false

    private val titleView: TextView
    private val toggleView: ImageView
    private val content: ConstraintLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.base_card_view, this)
        titleView = requireChildView(this, R.id.cardTitle)
        toggleView = requireChildView(this, R.id.cardToggle)
        content = requireChildView(this, R.id.cardContent)
        requireChildView<ImageView>(this, R.id.cardIcon).setImageResource(iconResId)
        content.addView(createView(content))
        // A header tap flips the stored state, so every card with this key follows.
        requireChildView<View>(this, R.id.cardHeader).setOnClickListener {
            collapsed = !collapsibleCardStateUtil.sharedPreferences.getBoolean(key, false)
            collapsibleCardStateUtil.sharedPreferences.edit().putBoolean(key, collapsed).apply()
            updateState(true)
        }
    }

    /** Builds the card's content; called once, while the card is constructed. */
    abstract fun createView(parent: ConstraintLayout): View

    fun setTitleText(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    /** Reads the stored collapsed state and shows the card accordingly. */
    fun refreshState() {
        collapsed = collapsibleCardStateUtil.sharedPreferences.getBoolean(key, false)
        updateState(false)
    }

    /** Shows or hides the content for [collapsed], turning the toggle with it. */
    fun updateState(animate: Boolean) {
        content.visibility = if (collapsed) View.GONE else View.VISIBLE
        val rotation = if (collapsed) 0f else 180f
        if (animate) toggleView.animate().rotation(rotation).start() else toggleView.rotation = rotation
        toggleView.contentDescription = resources.getString(if (collapsed) R.string.stats_card_expand else R.string.stats_card_collapse)
    }
}
