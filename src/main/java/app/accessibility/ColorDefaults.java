package app.accessibility;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class ColorDefaults {
    /**
     * Despite its name, this field holds a CubicBezierEasing, not a color value.
     */
    public static final CubicBezierEasing defaultColor = new CubicBezierEasing(0.1f, 0.1f, 0.0f, 1.0f);
}
