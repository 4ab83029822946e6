// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves: only the calls the app makes, under the SDK's names. It uploads nothing; it keeps
// what it is given (the user id, the custom keys and the recorded non-fatal exceptions).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val customKeys = mutableMapOf<String, String>()
    val recordedExceptions = mutableListOf<Throwable>()

    fun setUserId(identifier: String) {
        userId = identifier
    }

    /** Adds the keys to those already set (an empty set changes nothing). */
    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

class CustomKeysAndValues private constructor(val keysAndValues: Map<String, String>) {
    class Builder {
        private val keysAndValues = mutableMapOf<String, String>()

        /** A null value is kept as "", as the SDK does. */
        fun putString(key: String, value: String?): Builder = apply { keysAndValues[key] = value ?: "" }

        fun build(): CustomKeysAndValues = CustomKeysAndValues(keysAndValues.toMap())
    }
}
