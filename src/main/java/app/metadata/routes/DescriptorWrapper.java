/*
 * Wraps one td.e_2 value, fixed at construction, as a Y7.a_2.
 */
package app.metadata.routes;

public final class DescriptorWrapper extends Y7.a_2 {
    public final td.e_2 descriptor;

    public DescriptorWrapper(td.e_2 descriptor) {
        this.descriptor = descriptor;
    }
}
