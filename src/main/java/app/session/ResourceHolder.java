/*
 * Holds the Rb.b_2 repository given to its constructor, exposed as repository.
 */
package app.session;

import Db.c_2;

public final class ResourceHolder {
    public final Rb.b_2 repository;

    public ResourceHolder(Rb.b_2 repository, c_2 options) {
        this.repository = repository;
    }
}
