/*
 * Gathers the root and 24 child views of the quiz results layout into one object. inflate inflates
 * fragment_quiz_results without attaching it, casts the root to CoordinatorLayout and fetches each
 * child through a local find helper. The children are passed to the constructor strictly by
 * position, so adding a view means adding a constructor parameter and a find call at the same
 * position. A view missing from the layout makes inflate throw rather than return a partial
 * binding.
 */
package com.cyriro.android.quizresults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import com.cyriro.android.widget.GaugeView
import com.cyriro.android.widget.LevelUpProgressWidget
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import views.ViewFinder

/**
 * The views of fragment_quiz_results. questionResultsPager is the community card and
 * scoreContainer the referral card; quizResultsScrollFab is the retake button and flagActionView
 * the done button.
 */
class FragmentQuizResultsBinding(
    private val rootView: CoordinatorLayout,
    val flagActionView: ImageButton,
    val quizModeIcon: ImageView,
    val quizModeLabel: TextView,
    val quizModeDescription: TextView,
    val dateTimeText: TextView,
    val gauge: GaugeView,
    val levelUpPrevious: LevelUpProgressWidget,
    val levelUpNew: LevelUpProgressWidget,
    val scoreText: TextView,
    val answeredCorrectlyText: TextView,
    val statBubble: View,
    val timeLabel: TextView,
    val timeText: TextView,
    val communityScoreText: TextView,
    val averageTimePerQuestionText: TextView,
    val resultsDescriptionTitle: TextView,
    val perfectScoreText: TextView,
    val domainScoresText: TextView,
    val questionResultsPager: ResultsCardView,
    val scoreContainer: ResultsCardView,
    val recallRetakeButton: Button,
    val tabLayout: TabLayout,
    val questionsPager: ViewPager2,
    val quizResultsScrollFab: ExtendedFloatingActionButton,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * There is no attachToParent parameter: the view is never added to container here, and
         * container only supplies layout params for the inflated root.
         */
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizResultsBinding {
            val view = inflater.inflate(R.layout.fragment_quiz_results, container, false)
            // Unchecked cast to the caller's expected type. A missing id throws
            // NullPointerException naming the resource, such as com.cyriro.android:id/gauge, and a
            // view of another class fails with ClassCastException where the result is used.
            fun <T : View> find(id: Int): T = ViewFinder.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional; each find call's type is inferred from the matching
            // constructor parameter.
            return FragmentQuizResultsBinding(
                view as CoordinatorLayout,
                find(R.id.flagActionView),
                find(R.id.quizModeIcon),
                find(R.id.quizModeLabel),
                find(R.id.quizModeDescription),
                find(R.id.dateTimeText),
                find(R.id.gauge),
                find(R.id.levelUpPrevious),
                find(R.id.levelUpNew),
                find(R.id.scoreText),
                find(R.id.answeredCorrectlyText),
                find(R.id.statBubble),
                find(R.id.timeLabel),
                find(R.id.timeText),
                find(R.id.communityScoreText),
                find(R.id.averageTimePerQuestionText),
                find(R.id.resultsDescriptionTitle),
                find(R.id.perfectScoreText),
                find(R.id.domainScoresText),
                find(R.id.questionResultsPager),
                find(R.id.scoreContainer),
                find(R.id.recallRetakeButton),
                find(R.id.tabLayout),
                find(R.id.questionsPager),
                find(R.id.quizResultsScrollFab),
            )
        }
    }
}
