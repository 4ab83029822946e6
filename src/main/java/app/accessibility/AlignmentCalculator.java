/*
 * Single-method interface producing an int alignment from a rectangle, packed size, extent and
 * layout direction.
 */
package app.accessibility;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;

public interface AlignmentCalculator {
    int calculateAlignment(IntRect rect, long packedSize, int extent, LayoutDirection direction);
}
