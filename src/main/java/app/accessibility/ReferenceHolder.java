/*
 * Pairs an AtomicReference that starts out null with a StateRecord from StateFactory.create();
 * both are made per instance in the constructor.
 */
package app.accessibility;

import app.state.StateFactory;
import app.state.StateRecord;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference _reference;
    public final StateRecord _state;

    public ReferenceHolder() {
        this._reference = new AtomicReference(null);
        this._state = StateFactory.create();
    }
}
