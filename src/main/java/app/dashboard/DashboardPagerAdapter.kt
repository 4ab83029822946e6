package app.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.settings.SettingsTabFragment
import app.review.ReviewFragment
import app.stats.StatsTabFragment

/**
 * The dashboard's three tabs, by position: study (the review tab, the answered questions to study
 * again), quiz (the stats tab, with the quizzes taken and the question of the day) and battle
 * (the settings tab).
 */
class DashboardPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        STUDY -> ReviewFragment()
        QUIZ -> StatsTabFragment()
        else -> SettingsTabFragment()
    }

    companion object {
        const val STUDY = 0
        const val QUIZ = 1
        const val BATTLE = 2
    }
}
