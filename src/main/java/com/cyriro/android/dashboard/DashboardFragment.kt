/*
 * Hosts a three-tab pager and passes deep links to the presenter for as long as its view exists.
 * setUpViews builds a new adapter and TabLayoutMediator for each view. It then subscribes the
 * presenter's deep link source to a fixed set of targets and hands each target over on the main
 * thread. onDestroyView undoes these steps, so presenter must be set before the view is created.
 */
package com.cyriro.android.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import com.google.android.material.tabs.TabLayoutMediator
import com.cyriro.android.R
import app.deeplink.DeepLinkTarget as DashboardItem
import app.ui.base.BaseBindingFragment
import app.dashboard.DashboardPagerAdapter
import app.dashboard.DashboardPresenter
import databinding.FragmentDashboardBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import views.ViewFinder

class DashboardFragment : BaseBindingFragment<FragmentDashboardBinding>() {

    /**
     * Must be assigned before setUpViews runs, because both setUpViews and onDestroyView read it
     * without a null check.
     */
    lateinit var presenter: DashboardPresenter
    lateinit var adapter: DashboardPagerAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    val titleResId: Int
        get() = R.string.home_drawer_item

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDashboardBinding {
        return FragmentDashboardBinding.inflate(inflater, container, false)
    }

    override fun setUpViews() {
        ViewFinder.setUpWindow(this)
        // The adapter is tied to the view lifecycle, not the fragment's, so it goes away with the
        // view that onDestroyView clears.
        adapter = DashboardPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).also {
            binding.viewPager.adapter = it
        }
        // Tab titles are chosen by position. Any position past 2 gets an empty title, so a fourth
        // page in the adapter would show a blank tab.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.study)
                1 -> getString(R.string.quiz)
                2 -> getString(R.string.title_battle)
                else -> ""
            }
        }.apply { attach() }

        val dashboardPresenter = presenter
        // The disposable is kept on the presenter so onDestroyView can dispose it. Only the listed
        // targets reach this dashboard, and observeOn moves each one to the main thread before
        // handleDeepLink receives it.
        dashboardPresenter.disposable = dashboardPresenter.deepLinkSource
            .observe(
                arrayOf(
                    DashboardItem.STUDY, DashboardItem.QOTD, DashboardItem.SHARED_QOTD,
                    DashboardItem.QUICK10, DashboardItem.TIMED_QUIZ, DashboardItem.MISSED_QUESTIONS,
                    DashboardItem.WEAKEST_QUIZ, DashboardItem.CUSTOM_QUIZ, DashboardItem.MOCK_EXAM,
                    DashboardItem.UPGRADE, DashboardItem.SETTINGS, DashboardItem.DATE,
                    DashboardItem.HELP, DashboardItem.QOTD_NOTIFY, DashboardItem.SELECT_EXAM,
                    DashboardItem.ASSIGNMENT
                ),
                false
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dashboardPresenter.handleDeepLink(it) }
    }

    /**
     * Left empty, so no inset is applied to this fragment's views.
     */
    override fun applyInsets(insets: Insets) {
        // no-op
    }

    /**
     * The deep link subscription is disposed first, so no link is handled while the view is torn
     * down. The mediator and adapter are released before super because setUpViews builds new ones
     * for each view.
     */
    override fun onDestroyView() {
        presenter.disposable?.dispose()
        // The quizzes are cleared together with the view, so the next view starts with an empty
        // list.
        presenter.quizzes.clear()
        tabLayoutMediator.detach()
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

}
