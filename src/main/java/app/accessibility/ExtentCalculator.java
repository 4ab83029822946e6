/*
 * Single-method interface producing an int extent from a rectangle, packed size and extent.
 */
package app.accessibility;

import androidx.compose.ui.unit.IntRect;

public interface ExtentCalculator {
    int calculateExtent(IntRect rect, long packedSize, int extent);
}
