package app.accessibility;

import app.layout.PixelRect;

public interface ExtentCalculator {
    /**
     * Takes the inputs of AlignmentCalculator minus the layout direction.
     */
    int calculateExtent(PixelRect rect, long packedSize, int extent);
}
