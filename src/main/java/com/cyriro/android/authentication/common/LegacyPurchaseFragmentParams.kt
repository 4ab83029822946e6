package com.cyriro.android.authentication.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the legacy-purchase screen shows: the user's earlier purchases in this bundle. */
@Parcelize
data class LegacyPurchaseFragmentParams(
    val bundleName: String,
    val examName: String,
    val examShortName: String,
    val examDescription: String,
    val subjectCount: Int,
    val purchasedExamNames: List<String>,
    val validExamCount: Int,
) : Parcelable
