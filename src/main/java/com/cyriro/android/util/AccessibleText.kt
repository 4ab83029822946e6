package com.cyriro.android.util

/** A text with the description that screen readers speak for it. */
data class AccessibleText(val text: CharSequence, val contentDescription: CharSequence)
