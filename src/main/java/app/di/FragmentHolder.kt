package app.di

import androidx.fragment.app.Fragment
import app.stats.StatsTabAdapter
import app.stats.StatsTabFragment
import app.stats.StatsTabPresenter
import app.dashboard.DashboardPresenter
import com.cyriro.android.dashboard.DashboardFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The fragment component of one fragment shown in LaunchActivity (the Hilt fragment bases name it
 * ApplicationComponent, ErrorEvent, FragmentComponentImpl and FragmentComponent): FragmentFactory's
 * bindings for [fragment], over the activity's [providers].
 */
class FragmentHolder(val appComponent: AppComponent, val providers: LaunchComponent, val fragment: Fragment) :
    FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {

    private fun binding(index: Int): Provider<Any> = FragmentFactory(appComponent, providers, this, index)

    @JvmField val onboardingBinder = binding(4)
    @JvmField val onboardingAdapter = binding(5)
    @JvmField val choosePlanServiceProvider = binding(10)
    @JvmField val navigatorProvider = binding(11)

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        providers.hiltInternalFactoryFactory

    /** Gives a fragment that no Hilt base injects its bindings, as it attaches. */
    fun inject(fragment: Fragment) {
        when (fragment) {
            is DashboardFragment -> fragment.presenter = binding(13).get() as DashboardPresenter
            is StatsTabFragment -> {
                val collapsibleCardStateObserver = appComponent.collapsibleCardStateObserver.get()
                fragment.presenter = binding(28).get() as StatsTabPresenter
                fragment.adapter = StatsTabAdapter(collapsibleCardStateObserver)
                fragment.collapsibleCardStateUtil = collapsibleCardStateObserver
            }
        }
    }
}
