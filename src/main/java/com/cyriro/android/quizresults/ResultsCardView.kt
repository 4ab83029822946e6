/*
 * A vertical card built from view_results_card, whose title and text are set by string resource
 * and whose two buttons are exposed as click streams. init inflates the layout into this view and
 * finds the four children. The stream properties are declared after init, and Kotlin runs
 * initializers in declaration order, so the buttons are assigned before clicks() is called on
 * them.
 */
package com.cyriro.android.quizresults

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.cyriro.android.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

/** A results card: a title, a text, an action button and a dismiss button. */
class ResultsCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val titleView: TextView
    private val textView: TextView
    private val actionButton: Button
    private val dismissButton: ImageButton

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_results_card, this, true)
        // The !! makes construction fail if the layout lacks any of these ids.
        titleView = findViewById<TextView>(R.id.resultsCardTitle)!!
        textView = findViewById<TextView>(R.id.resultsCardText)!!
        actionButton = findViewById<Button>(R.id.resultsCardAction)!!
        dismissButton = findViewById<ImageButton>(R.id.resultsCardDismiss)!!
    }

    // Shared: QuizResultsBinder subscribes to it twice, and clicks() holds one listener.
    val onActionTapped: Observable<Unit> = actionButton.clicks().share()

    /**
     * Not shared: each subscription installs its own listener on the button, replacing any earlier
     * one.
     */
    val onDismissTapped: Observable<Unit> = dismissButton.clicks()

    /**
     * Takes string resource ids, not text.
     */
    fun setTexts(titleRes: Int, textRes: Int) {
        titleView.setText(titleRes)
        textView.setText(textRes)
    }
}
