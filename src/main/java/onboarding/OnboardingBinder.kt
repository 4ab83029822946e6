/*
 * Connects the onboarding fragment to its view model. Pager selections and button clicks become
 * actions, are reduced against the latest state and fed back as input. View states go to the
 * fragment and navigation effects to the navigator, both on the main thread. All three
 * subscriptions share one CompositeDisposable returned to the base holder.
 */
package onboarding

import app.analytics.tracking.AnalyticsTracker
import app.ui.base.ReceiverHolder
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.viewpager2.pageSelections
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import databinding.FragmentOnboardingBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OnboardingBinder(
    private val view: OnboardingFragment,
    private val navigator: OnboardingNavigator,
    private val analytics: AnalyticsTracker
) : ReceiverHolder<OnboardingViewModel>() {

    override fun createState(vm: OnboardingViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        val binding = view.binding!! as FragmentOnboardingBinding
        val backTaps = binding.back.clicks().map(nextTap)
        val nextTaps = binding.next.clicks().map(backTap)
        // startWithItem emits one None tap at subscription, so a tap-event action is produced
        // before any click; withLatestFrom drops actions that arrive before vm.state first emits.
        disposables.add(
            Observable.merge(
                binding.pager.pageSelections().map(pageSelected),
                Observable.merge(backTaps, nextTaps).startWithItem(QuestionRow.None).map(tapEventMapper)
            )
                .withLatestFrom(vm.state) { action, state -> vm.reduce(action, state) }
                .subscribe { vm.setInput(it) }
        )
        disposables.add(
            vm.viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.render(it) }
        )
        disposables.add(
            vm.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { effect -> navigator.navigate(effect) }
        )
        return disposables
    }

    override fun subscribe(vm: OnboardingViewModel) {
        // Tracks the screen view each time subscribe runs, after the base setup.
        super.subscribe(vm)
        analytics.trackScreenView("Onboarding Welcome")
    }
}
