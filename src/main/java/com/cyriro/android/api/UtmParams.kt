package com.cyriro.android.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.UtmContent
import model.UtmSource

/** The UTM tags of a link the app shares or opens: where in the app it comes from and which link it is. */
@Parcelize
data class UtmParams(
    val source: UtmSource,
    val content: UtmContent
) : Parcelable
