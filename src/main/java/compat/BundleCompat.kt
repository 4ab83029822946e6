package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The parcelable stored under key, read the way each API level allows. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    BundleCompat.getParcelable(this, key, clazz)
