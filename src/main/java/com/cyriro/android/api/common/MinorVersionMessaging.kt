package com.cyriro.android.api.common

/**
 * What a minor update of the selected exam announces: the newer version of the same major version
 * that the app moves to, its release notes shown, or null when only the exam's own metadata
 * changed (its discontinuation).
 */
data class MinorVersionMessaging(val nextMinorVersion: ExamMetadata?)
