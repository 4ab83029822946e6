/*
 * Holds one DefaultEngine, created when this class first initializes.
 */
package app.shared;

import app.engine.DefaultEngine;

public abstract class DefaultHolder {
    public static final DefaultEngine DefaultEngine = new DefaultEngine();
}
