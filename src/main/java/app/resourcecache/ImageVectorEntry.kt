/*
 * Pairs an ImageVector with an Int of config flags as one value, with equality generated over
 * both.
 */
package app.resourcecache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(
    val imageVector: ImageVector, val configFlags:Int
)
