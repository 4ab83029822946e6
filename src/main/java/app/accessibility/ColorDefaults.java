package app.accessibility;

import app.animation.BezierCurve;

public abstract class ColorDefaults {
    /**
     * Despite its name, this field holds a BezierCurve, not a color value.
     */
    public static final BezierCurve defaultColor = new BezierCurve(0.1f, 0.1f, 0.0f, 1.0f);
}
