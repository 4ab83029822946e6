/*
 * Holds a drawing style made of a label, an anchor list, an iteration count, two optional brushes
 * with stroke widths, a corner radius, a brush kind and parameter, and shadow settings, and gives
 * it value equality. Both equals and hashCode use the same fourteen properties, and hashCode folds
 * them through HashUtils.combine with 31.
 */
package app.cyriro.dispatch

import androidx.compose.ui.graphics.Brush
import hashing.HashUtils

class ShadowedBrushStyle(val label: String, val anchors: List<Any?>, val iterations: Int, val primaryBrush: Brush?, val primaryStrokeWidth: Float, val secondaryBrush: Brush?, val secondaryStrokeWidth: Float, val cornerRadius: Float, val brushKind: Int, val brushParameter: Int, val shadowOffsetX: Float, val shadowOffsetY: Float, val shadowBlurRadius: Float, val shadowAlpha: Float) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // An exact class match is required, so an instance of a subclass never equals a
            // ShadowedBrushStyle.
            if (other != null && ShadowedBrushStyle::class.java == other.javaClass) {
                other as ShadowedBrushStyle
                // Float properties are compared as primitives, so NaN never equals NaN while 0.0f
                // equals -0.0f. The anchors lists must match element by element, in order.
                if (label == other.label && primaryBrush == other.primaryBrush && primaryStrokeWidth == other.primaryStrokeWidth
                    && secondaryBrush == other.secondaryBrush && secondaryStrokeWidth == other.secondaryStrokeWidth
                    && cornerRadius == other.cornerRadius && brushKind == other.brushKind && brushParameter == other.brushParameter
                    && shadowOffsetX == other.shadowOffsetX && shadowOffsetY == other.shadowOffsetY
                    && shadowBlurRadius == other.shadowBlurRadius && shadowAlpha == other.shadowAlpha
                    && iterations == other.iterations && anchors == other.anchors
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    // Hash order differs from declaration order: iterations is mixed in last.
    override fun hashCode(): Int {
        // A null brush contributes 0 before its running total is multiplied by 31.
        val labelHash = label.hashCode() * 31
        val anchorsHash = (anchors.hashCode() + labelHash) * 31
        val primary = primaryBrush
        val afterPrimary = HashUtils.combine((anchorsHash + (primary?.hashCode() ?: 0)) * 31, primaryStrokeWidth, 31)
        val secondary = secondaryBrush
        val afterSecondary = HashUtils.combine(HashUtils.combine((afterPrimary + (secondary?.hashCode() ?: 0)) * 31, secondaryStrokeWidth, 31), cornerRadius, 31)
        val afterKind = HashUtils.combine(afterSecondary, brushKind, 31)
        val afterShadow = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(afterKind, brushParameter, 31), shadowOffsetX, 31), shadowOffsetY, 31), shadowBlurRadius, 31), shadowAlpha, 31)
        // Iterations is added last, with no further multiply by 31.
        return iterations.hashCode() + afterShadow
    }
}
