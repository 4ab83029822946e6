/*
 * Exposes one shared AllAction instance as a Y7.a_2 subclass.
 */
package app.metadata.routes;

public final class AllAction extends Y7.a_2 {
    public static final AllAction INSTANCE = new AllAction();
}
