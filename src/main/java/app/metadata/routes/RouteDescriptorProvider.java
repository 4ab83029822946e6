/*
 * Declares lookups by Rd.f_2 name for functions, properties and nested class names, and returns
 * the sets of known names.
 */
package app.metadata.routes;

import java.util.Collection;
import java.util.Set;

public interface RouteDescriptorProvider {
    zd.z_2 getFunctions(Rd.f_2 name);

    Set getFunctionNames();

    Collection getNestedClassNames(Rd.f_2 name);

    Set getPropertyNames();

    zd.t_2 getProperties(Rd.f_2 name);

    Set getClassNames();
}
