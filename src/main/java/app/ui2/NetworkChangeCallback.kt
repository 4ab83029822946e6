/*
 * Acts on a newly available network according to type. For type 0 it treats target as a
 * BillingClientWrapper; if the store is not yet available, it starts a billing connection when
 * disconnected and otherwise queries product details.
 */
package app.ui2

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.android.billingclient.api.BillingClient

class NetworkChangeCallback(
  val type: Int,
  val target: Any,
) : ConnectivityManager.NetworkCallback() {

  override fun onAvailable(network: Network) {
    when (type) {
      0 -> {
        super.onAvailable(network)
        // A type-0 target that is not a BillingClientWrapper throws ClassCastException here.
        val wrapper = target as BillingClientWrapper

        if (!wrapper.isStoreAvailable) {
          val billingClient = wrapper.billingClient
          val connectionState = billingClient.connectionState
          if (connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            Log.d("BillingClientWrapper", "startConnection")
            wrapper.billingClient.startConnection(wrapper)
          } else {
            wrapper.queryProductDetails()
          }
        }
      }
      else -> super.onAvailable(network)
    }
  }
}
