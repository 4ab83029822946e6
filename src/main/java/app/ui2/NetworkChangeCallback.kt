package app.ui2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import com.amplitude.android.sessionreplay.SessionReplay
import app.dispatch4.G0_2
import app.replay.r0_2

/**
 * One callback class serves several targets. type decides how target is cast, so a mismatched pair
 * throws ClassCastException.
 */
class NetworkChangeCallback(
  val type: Int,
  val target: Any,
) : ConnectivityManager.NetworkCallback() {

  override fun onAvailable(network: Network) {
    when (type) {
      // Acts only while the store is unavailable. Depending on the client's state, it either
      // starts a new connection or queries product details again.
      0 -> {
        super.onAvailable(network)
        val wrapper = target as BillingClientWrapper

        if (!wrapper.isStoreAvailable) {
          val billingClient = wrapper.billingClient
          // The state is read inside synchronized so it agrees with writes from other threads.
          val connectionState = synchronized(billingClient.a) { billingClient.b }
          if (connectionState == 0) {
            Log.d("BillingClientWrapper", "startConnection")
            wrapper.billingClient.e(wrapper)
          } else {
            wrapper.queryProductDetails()
          }
        }
      }

      // Turns the throttler off and flushes queued replay data. The lost branch turns it back on
      // without flushing.
      2 -> {
        val listener = (target as r0_2).c
        // A null listener means nothing is attached, and the event is ignored.
        if (listener != null) {
          val sessionReplay = listener.C as SessionReplay
          sessionReplay.logger?.d("UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler.")
          sessionReplay.bandwidthThrottler.a = false
          sessionReplay.flush()
        }
      }
      // The result is posted rather than run on the callback thread. true here and false in onLost
      // mark available or lost.
      3 -> {
        val runnable = G0_2(this, true, 1)
        v6.l.f().post(runnable)
      }
      4 -> {
        w0.b_2.b(target as w0.b_2, network, true)
      }
      else -> super.onAvailable(network)
    }
  }

  override fun onLost(network: Network) {
    when (type) {
      // Type 1 ignores onAvailable. It reacts only to loss and to capability changes, and
      // recomputes its state both times.
      1 -> {
        a4.t_2.d().a(h4.h_2.a, "Network connection lost")
        val tracker = target as h4.g_2
        tracker.d(h4.h_2.a(tracker.f))
      }

      2 -> {
        val listener = (target as r0_2).c
        if (listener != null) {
          val sessionReplay = listener.C as SessionReplay
          sessionReplay.logger?.d("UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler.")
          sessionReplay.bandwidthThrottler.a = true
        }
      }
      3 -> {
        val runnable = G0_2(this, false, 1)
        v6.l.f().post(runnable)
      }
      4 -> {
        w0.b_2.b(target as w0.b_2, network, false)
      }
      else -> super.onLost(network)
    }
  }

  override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
    when (type) {
      1 -> {
        a4.t_2.d().a(h4.h_2.a, "Network capabilities changed: $capabilities")
        val tracker = target as h4.g_2
        tracker.d(h4.h_2.a(tracker.f))
      }
      else -> super.onCapabilitiesChanged(network, capabilities)
    }
  }
}
