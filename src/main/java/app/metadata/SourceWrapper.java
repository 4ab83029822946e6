/*
 * Wraps a yd.b_2 source as an fe.j_2; toString prints the simple class name followed by the
 * source.
 */
package app.metadata;

public final class SourceWrapper implements fe.j_2 {
    public final yd.b_2 source;

    public SourceWrapper(yd.b_2 source, fe.i_2 context) {
        this.source = source;
    }

    @Override
    public final String toString() {
        return SourceWrapper.class.getSimpleName() + ": " + this.source;
    }
}
