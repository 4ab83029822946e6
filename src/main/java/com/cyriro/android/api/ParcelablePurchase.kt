package com.cyriro.android.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A store purchase carried across screens: the purchase JSON and its signature. */
@Parcelize
data class ParcelablePurchase(
    val originalJson: String,
    val signature: String
) : Parcelable
