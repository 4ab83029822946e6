/*
 * Pairs a cached Bitmap with an untyped extras map, printed as Value.
 */
package bitmapcache

import android.graphics.Bitmap

data class CacheValue(val bitmap: Bitmap, val extras: Map<*, *>) {

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
