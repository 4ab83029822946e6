package app.analytics.tracking

class CrashReporter {
    companion object {
        @JvmStatic
        fun recordNonFatal(customKeys: Map<String, String?>, throwable: Throwable) {
            val crashlytics = g8.b_2.a()
            val keysBuilder = g8.d_2()
            customKeys.forEach { (key, value) -> keysBuilder.key(key, value) }
            val keys = keysBuilder.a.a
            val core = crashlytics.a
            val workers = core.o
            // Keys are passed on only when the built set is non-empty; the throwable is recorded
            // in every case.
            if (!keys.isEmpty()) {
                workers.a.a(io.intercom.android.sdk.helpcenter.articles.b_2(7, core, keys))
            }
            workers.a.a(io.intercom.android.sdk.helpcenter.articles.b_2(core, throwable))
        }
    }
}
