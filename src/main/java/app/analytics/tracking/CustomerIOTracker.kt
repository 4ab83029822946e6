/*
 * Sends an attribute-less Customer.io event while holding a lock on the SDK instance.
 */
package app.analytics.tracking

import io.customer.sdk.CustomerIO

class CustomerIOTracker {
    fun trackEvent(event: String) {
        val customerIO = CustomerIO.instance()
        synchronized(customerIO) {
            customerIO.track(event, emptyMap())
        }
    }
}
