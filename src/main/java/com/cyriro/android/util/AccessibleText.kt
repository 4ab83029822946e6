package com.cyriro.android.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A text with the description that screen readers speak for it. Parcelable, as the models that
 * carry one in a Bundle (SubjectScore) are.
 */
@Parcelize
data class AccessibleText(val text: CharSequence, val contentDescription: CharSequence) : Parcelable
