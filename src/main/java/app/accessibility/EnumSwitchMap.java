/*
 * Supplies a lookup table from TripleState ordinal to a 1-based case number, built once when the
 * class initializes.
 */
package app.accessibility;

public abstract class EnumSwitchMap {
    /**
     * Ordinals 0, 1 and 2 map to 1, 2 and 3; any further slot in the values()-sized array stays 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    // Ordinal-to-case tables; a constant missing at runtime is skipped.
    static {
        int[] dualMapping = new int[DualState.values().length];
        try {
            dualMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dualMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] tripleMapping = new int[TripleState.values().length];
        try {
            tripleMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tripleMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tripleMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = tripleMapping;
    }
}
