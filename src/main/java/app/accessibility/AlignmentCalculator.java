package app.accessibility;

import app.layout.Direction;
import app.layout.PixelRect;

public interface AlignmentCalculator {
    /**
     * Takes the same inputs as ExtentCalculator plus the layout direction, so the result can
     * differ by direction.
     */
    int calculateAlignment(PixelRect rect, long packedSize, int extent, Direction direction);
}
