/*
 * Holds an h_2 session obtained from Nb.b_2.D.v() as each instance is created.
 */
package app.session;

import Mb.h_2;

public final class ServiceHolder {
    public final h_2 session = Nb.b_2.D.v();
}
