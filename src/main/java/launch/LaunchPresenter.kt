package launch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import app.deeplink.DeepLinkSource
import app.deeplink.DeepLinkTarget
import app.dispatch2.ActionDispatcher
import aa.DispatchRouter
import app.launch.LaunchCoordinator
import app.ui2.BrowserUtil
import app.ui2.DialogController
import ba.ListRowBinding
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException

/**
 * The launch screen's presenter (also named LaunchController, OfflinePresenter and, in
 * SwitchingProvider, LaunchViewModel). It is the activity's "reauth" receiver: a session that
 * can no longer be used sends the user back to the start.
 */
class LaunchPresenter(
    val interactor: LaunchCoordinator,
    val view: LaunchView,
    dispatchRouter: DispatchRouter,
    dialogController: DialogController,
    uiHelper: BrowserUtil,
    listRowBinding: ListRowBinding,
    val deepLinkSource: DeepLinkSource,
    resources: Resources,
) : BroadcastReceiver() {

    /** Where the presenter's links lead: the activity. */
    val navigator: LaunchView
        get() = view

    /** Subscriptions that live as long as the activity. */
    val disposables = CompositeDisposable()

    /** The flag subscription, set only between the activity's onStart and onStop. */
    var rcFlagsDisposable: Disposable? = null

    override fun onReceive(context: Context, intent: Intent) {
        view.navigateToStart()
    }

    /**
     * The stored session is loaded again: its account data is synced with the backend, and the
     * start goes on ([LaunchCoordinator.proceed]). A session that the backend refuses (401) is a
     * [LaunchCoordinator.reauth]; any other failure leaves the user signed in with the cached data.
     */
    fun onSessionRestored() {
        interactor.proceed()
        disposables.add(interactor.datastore.syncUserData().ignoreElement()
            .doOnError { if ((it as? HttpException)?.code() == 401) interactor.reauth() }
            .onErrorComplete().subscribe())
    }

    /** The connection flag: the offline banner shows while there is no connection. */
    fun applyRcFlags(isOnline: Boolean) {
        val banner: View = (view as LaunchActivity).binding.offlineBanner
        banner.visibility = if (!isOnline) View.VISIBLE else View.GONE
    }

    /** Reads the connection now and publishes it on the flag updates. */
    fun fetchRcFlags() {
        val connectivity = (view as Context).getSystemService(ConnectivityManager::class.java)!!
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        interactor.remoteConfig.networkStateSubject
            .onNext(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
    }

    /** Hands the link's target to the screens that open it, on the dashboard. */
    fun openDeepLink(uri: Uri) {
        deepLinkSource.open(DeepLinkTarget.fromRoute(uri.host))
        // The launch navigation (dispatch2 ActionDispatcher 8): the graph's global action to the
        // dashboard, which keeps a single dashboard on top.
        ActionDispatcher(8, this).accept(uri)
    }

    /**
     * Keeps the back stack as it now is, at the start destination: no exam stays stored, so the
     * next launch also opens at the start.
     */
    fun saveBackStack() {
        interactor.userStorage.examMetadata = null
    }
}
