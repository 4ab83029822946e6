/*
 * Holds one shared ComposableContent built around the SpacerComposable singleton.
 */
package app.galvevan;

import app.composables.ComposableContent;

public abstract class SpacerComposables {
    public static final ComposableContent spacerLambda =
        new ComposableContent(SpacerComposable.INSTANCE, -2007891268, false);

}
