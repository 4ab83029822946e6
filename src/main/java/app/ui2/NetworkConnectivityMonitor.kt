package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkConnectivityMonitor(context: Context) : ConnectivityManager.NetworkCallback() {

    val networkStateSubject: Hc.h_2<Boolean> = Hc.h_2.y()
    /**
     * Counts available networks, since a callback fires for each one, and reports true while at
     * least one remains. Example: Wi-Fi and cellular up gives 2, and losing Wi-Fi leaves 1, which
     * stays true.
     */
    var activeNetworkCount = 0
    val networkStateFlow = zc.o_2(networkStateSubject, tc.b_2.a, tc.b_2.f, 0)

    init {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // Seeded false before registering, so observers see offline until the first onAvailable.
        networkStateSubject.i(false)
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
        networkStateSubject.i(++activeNetworkCount > 0)
    }

    override fun onLost(network: Network) {
        networkStateSubject.i(--activeNetworkCount > 0)
        super.onLost(network)
    }
}
