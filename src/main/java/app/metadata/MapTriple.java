/*
 * Holds three HashMaps side by side, keyed by name, index and type, stored as given.
 */
package app.metadata;

import java.util.HashMap;

public final class MapTriple {
    public final HashMap byName;
    public final HashMap byIndex;
    public final HashMap byType;

    public MapTriple(HashMap byName, HashMap byIndex, HashMap byType) {
        this.byName = byName;
        this.byIndex = byIndex;
        this.byType = byType;
    }
}
