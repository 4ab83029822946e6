/*
 * Records a non-fatal Crashlytics report. Each supplied pair is set as a string custom key before
 * the throwable is recorded, so the keys are already in place for that report.
 */
package app.analytics.tracking

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter {
    companion object {
        @JvmStatic
        fun recordNonFatal(customKeys: Map<String, String?>, throwable: Throwable) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val keysBuilder = CustomKeysAndValues.Builder()
            customKeys.forEach { (key, value) -> keysBuilder.putString(key, value) }
            crashlytics.setCustomKeys(keysBuilder.build())
            crashlytics.recordException(throwable)
        }
    }
}
