// Stand-in for Customer.io's Android SDK (io.customer.android:datapipelines), which no registry
// here serves: only the calls the app makes, under the SDK's names. It sends nothing; it keeps
// what it is given (the identified user and the tracked events).
package io.customer.sdk

class CustomerIO internal constructor() {
    class Event(val name: String, val properties: Map<String, Any?>)

    var userId: String? = null
        private set
    val events = mutableListOf<Event>()

    fun identify(userId: String) {
        this.userId = userId
    }

    fun track(name: String, properties: Map<String, Any?> = emptyMap()) {
        events += Event(name, properties)
    }

    companion object {
        internal var current: CustomerIO? = null

        /** The instance that [CustomerIOBuilder.build] made; before that, IllegalStateException. */
        @JvmStatic
        fun instance(): CustomerIO = current
            ?: throw IllegalStateException("CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.")
    }
}

/** Makes the SDK's instance (the SDK's builder also takes the application and API key). */
class CustomerIOBuilder {
    fun build(): CustomerIO = CustomerIO().also { CustomerIO.current = it }
}
