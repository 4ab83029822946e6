/*
 * Tracks whether any internet-capable Wi-Fi or cellular network is up and publishes that as a
 * Boolean stream; networkStateFlow drops repeated values.
 */
package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject

class NetworkConnectivityMonitor(context: Context) : ConnectivityManager.NetworkCallback() {

    val networkStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    var activeNetworkCount = 0
    val networkStateFlow = networkStateSubject.distinctUntilChanged()

    init {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        // Seeded with false so subscribers get a value before any callback arrives.
        networkStateSubject.onNext(false)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            this
        )
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Counts networks rather than flipping a flag: with Wi-Fi and cellular both up the count
        // is 2, and losing Wi-Fi leaves 1, which is still true.
        networkStateSubject.onNext(++activeNetworkCount > 0)
    }

    override fun onLost(network: Network) {
        networkStateSubject.onNext(--activeNetworkCount > 0)
        super.onLost(network)
    }
}
