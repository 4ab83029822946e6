/*
 * Keys a cached resource by theme and id; equality, hash and copy come from both fields as
 * generated for data classes.
 */
package app.resourcecache

import android.content.res.Resources

data class ThemedResourceKey(val theme: Resources.Theme, val id:Int) {

    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
