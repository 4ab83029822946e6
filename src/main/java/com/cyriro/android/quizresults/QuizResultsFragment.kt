/*
 * Shows the results of a finished quiz: a header, a score overview with optional gauges, two
 * cards, optional domain scores and four tabs of question lists. setUpViews registers the back
 * callback, fills the community card's texts and attaches a TabLayoutMediator that titles each tab
 * from tabCounts. render then copies a QuizResultsViewState onto the views, refreshes tabCounts
 * and the tab titles, and hands the question lists to the pager adapter. onDestroyView undoes the
 * mediator and adapter links, since the adapter outlives each view.
 */
package com.cyriro.android.quizresults

import androidx.lifecycle.ViewModelProvider
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chooseplan.BackPressedCallback
import app.questions.QuestionTab
import app.questions.QuizResultsBinder
import app.questions.QuizResultsViewModel
import app.questions.QuizResultsViewState
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.roundToInt

/**
 * The results of a finished quiz. The arguments hold the quiz under "Quiz" and, when the quiz was
 * just submitted, "OpenedFromQuiz".
 */
class QuizResultsFragment : BaseViewModelFragment<QuizResultsViewModel, FragmentQuizResultsBinding>() {
    /**
     * Returned by providePresenter; it is lateinit, so it must be set before it is read.
     */
    lateinit var presenter: QuizResultsBinder

    /** The question tab pages; created once per fragment. */
    val adapter = QuizResultsPagerAdapter()

    /** Back presses, posted by BackPressedCallback kind 3. They close the results like Done. */
    val sharedHelper: PublishSubject<Unit> = PublishSubject.create()

    val seeReferralsResultsClicks: Observable<Unit>
        get() = sharedHelper

    /**
     * Counts for the four tabs, in the order render fills it: all, correct, incorrect, flagged. It
     * starts at zeros, so tabs titled before the first render show a count of 0.
     */
    private var tabCounts = IntArray(4)
    /**
     * Null until setUpViews runs; kept so onDestroyView can detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /** View models come from the activity's factory, which builds them on the app's view-model component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun getViewModelClass() = QuizResultsViewModel::class.java

    override fun providePresenter(): ReceiverHolder<QuizResultsViewModel> = presenter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentQuizResultsBinding.inflate(inflater, container)

    /** Re-added for each view with viewLifecycleOwner, so the dispatcher drops it with the view. */
    private val onBackPressedCallback = BackPressedCallback(3, this)

    override fun setUpViews() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Fixed string resources: questionResultsPager is the community card, and these texts do
        // not change with the view state.
        binding.questionResultsPager.setTexts(R.string.quiz_results_community_title, R.string.quiz_results_community_text)
        // The adapter lives as long as the fragment, so each new view reuses the same pages and
        // their list adapters.
        binding.questionsPager.adapter = adapter
        // attach() builds one tab per adapter item (four here) and calls this lambda for each. It
        // runs again whenever the mediator repopulates the tabs, so titles are read from tabCounts
        // rather than captured. Both QuestionTab.tabs and tabCounts must cover positions 0 to 3.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.questionsPager) { tab, position ->
            tab.text = getString(R.string.quiz_results_tab_title, getString(QuestionTab.tabs[position].titleRes), tabCounts[position])
        }.apply { attach() }
    }

    override fun onDestroyView() {
        // Detaching stops the mediator from listening to the pager and adapter. Clearing the
        // pager's adapter then unregisters the fragment-lived adapter from the destroyed view, so
        // the adapter keeps no reference to that view.
        tabLayoutMediator?.detach()
        binding.questionsPager.adapter = null
        super.onDestroyView()
    }

    fun render(viewState: QuizResultsViewState) {
        with(binding) {
            val header = viewState.header
            quizModeIcon.setImageResource(header.quizModeIconRes)
            quizModeLabel.text = header.quizModeLabelText
            quizModeDescription.text = header.quizModeShortDescLabelText
            dateTimeText.text = header.dateTimeText.text
            dateTimeText.contentDescription = header.dateTimeText.contentDescription

            val overview = viewState.overview
            val chart = overview.gauge
            // The gauge shows only when the overview carries chart data. Its colours and the
            // community text's colours are set only then, so with no chart the community text
            // keeps whatever colours it had before.
            gauge.isVisible = chart != null
            if (chart != null) {
                gauge.setValueWithGradient(chart.scoreBackgroundColor, chart.score, chart.scoreColor)
                gauge.setDotPercentage(chart.averageScore)
                communityScoreText.setBackgroundColor(ContextCompat.getColor(root.context, chart.averageHighlightColor))
                communityScoreText.setTextColor(ContextCompat.getColor(root.context, chart.averageColor))
            }
            val levelUp = overview.levelUpGauge
            // Both badges show and hide together, based on whether levelUpGauge is present.
            levelUpPrevious.isVisible = levelUp != null
            levelUpNew.isVisible = levelUp != null
            if (levelUp != null) {
                levelUpPrevious.completionState = levelUp.previousBadge
                levelUpNew.completionState = levelUp.newBadge
            }
            scoreText.text = overview.scoreText
            // scoreText takes answeredCorrectlyVisibility, so the score and the answered-correctly
            // line always share visibility.
            scoreText.visibility = overview.answeredCorrectlyVisibility
            answeredCorrectlyText.text = overview.answeredCorrectlyText.text
            answeredCorrectlyText.contentDescription = overview.answeredCorrectlyText.contentDescription
            answeredCorrectlyText.visibility = overview.answeredCorrectlyVisibility
            timeLabel.text = overview.timeLabelText
            timeText.text = overview.timeText.text
            timeText.contentDescription = overview.timeText.contentDescription
            // The time label and its value share quizTimeVisibility.
            timeLabel.visibility = overview.quizTimeVisibility
            timeText.visibility = overview.quizTimeVisibility
            // Tints the bubble's background; statBubbleColorRes is a colour resource resolved
            // against the root view's context.
            statBubble.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(root.context, overview.statBubbleColorRes))
            communityScoreText.text = overview.communityScoreText.text
            communityScoreText.contentDescription = overview.communityScoreText.contentDescription
            communityScoreText.visibility = overview.communityScoreVisibility
            averageTimePerQuestionText.text = overview.averageTimePerQuestionText.text
            averageTimePerQuestionText.contentDescription = overview.averageTimePerQuestionText.contentDescription
            // The average time per question shows and hides with the community score.
            averageTimePerQuestionText.visibility = overview.communityScoreVisibility
            resultsDescriptionTitle.text = overview.quizResultsDescriptionTitle
            // A null title hides the view; the text is set either way.
            resultsDescriptionTitle.isVisible = overview.quizResultsDescriptionTitle != null

            // questionResultsPager is the community card, and its visibility comes from
            // shareIconVisibility.
            questionResultsPager.visibility = viewState.shareIconVisibility
            quizResultsScrollFab.visibility = viewState.retakeVisibility
            quizResultsScrollFab.setText(viewState.retakeButtonText)
            recallRetakeButton.visibility = viewState.recallRetakeVisibility
            perfectScoreText.isVisible = viewState.showPerfectScore
            val domainScores = viewState.domainScores
            // A null map hides the text, while an empty map leaves it visible with empty text.
            domainScoresText.isVisible = domainScores != null
            // One line per domain, with scores treated as fractions: 0.756 becomes 75.6 and rounds
            // to 76 in the formatted string.
            domainScoresText.text = domainScores?.entries?.joinToString("\n") { (domain, score) ->
                getString(R.string.quiz_results_domain_score, domain, (score * 100f).roundToInt())
            }
            // scoreContainer is the referral card; setTexts takes the view state's string resource
            // ids.
            scoreContainer.visibility = viewState.referralCardVisibility
            scoreContainer.setTexts(viewState.referralTitle, viewState.referralText)
        }
        // Replaced before the titles are rewritten, so a later repopulation by the mediator also
        // uses these counts.
        tabCounts = intArrayOf(viewState.allCount, viewState.correctCount, viewState.incorrectCount, viewState.flaggedCount)
        // The mediator titles tabs only when it populates them, so render rewrites each title
        // directly. For example, incorrectCount 3 gives tab 2 the incorrect tab's title formatted
        // with 3. getTabAt returns null for a tab that does not exist yet, and that position is
        // skipped.
        for (position in tabCounts.indices) {
            binding.tabLayout.getTabAt(position)?.text =
                getString(R.string.quiz_results_tab_title, getString(QuestionTab.tabs[position].titleRes), tabCounts[position])
        }
        // The lists go in the same order as tabCounts, so each page matches its tab title.
        adapter.submitLists(viewState.allQuestions, viewState.correctQuestions, viewState.incorrectQuestions, viewState.flaggedQuestions)
    }
}
