package app.dashboard

import androidx.lifecycle.ViewModelProvider
import app.deeplink.DeepLinkSource
import app.deeplink.DeepLinkTarget
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import ua.DashboardViewModel

/**
 * Holds the fragment and deep-link source it was built with; neither is reassignable.
 */
class DashboardPresenter(val view: DashboardFragment, val deepLinkSource: DeepLinkSource) {
    /**
     * Null until assigned from outside; nothing in this class sets it.
     */
    var disposable: Disposable? = null

    /** The quizzes that links start, still waiting for their questions (ended with the view). */
    val quizzes = CompositeDisposable()

    /**
     * Shows the tab that opens a deep link's target; the link stays waiting for that tab's screen
     * (the settings tab opens its own targets). A link that names a quiz the dashboard's view model
     * can build starts it, once.
     */
    fun handleDeepLink(target: DeepLinkTarget) {
        val tab = when (target) {
            DeepLinkTarget.STUDY, DeepLinkTarget.MISSED_QUESTIONS, DeepLinkTarget.ASSIGNMENT -> DashboardPagerAdapter.STUDY
            DeepLinkTarget.QOTD, DeepLinkTarget.SHARED_QOTD, DeepLinkTarget.QUICK10, DeepLinkTarget.TIMED_QUIZ,
            DeepLinkTarget.WEAKEST_QUIZ, DeepLinkTarget.CUSTOM_QUIZ, DeepLinkTarget.MOCK_EXAM,
            DeepLinkTarget.UPGRADE -> DashboardPagerAdapter.QUIZ
            DeepLinkTarget.SETTINGS, DeepLinkTarget.DATE, DeepLinkTarget.HELP, DeepLinkTarget.QOTD_NOTIFY,
            DeepLinkTarget.SELECT_EXAM -> DashboardPagerAdapter.BATTLE
        }
        view.binding.viewPager.currentItem = tab
        val activity = view.requireActivity() as LaunchActivity
        quizzes.add(ViewModelProvider(activity)[DashboardViewModel::class.java].quizOf(target)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (deepLinkSource.take(target)) activity.startQuiz(it) })
    }
}
