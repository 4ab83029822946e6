package app.analytics.tracking

class CustomerIOTracker {
    companion object {
        @JvmStatic
        fun trackEvent(event: String) {
            val customerIO = Lb.b_2.i
                ?: throw IllegalStateException("CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.")
            val properties = eb.p_2.a
            val serializer = Z7.b_2.C(
                jb.c_2.a.b,
                kotlin.jvm.internal.E_2.b(kotlinx.serialization.json.c_2::class.java)
            )
            synchronized(customerIO) {
                customerIO.f(event, properties, serializer)
            }
        }
    }
}
