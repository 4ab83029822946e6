/*
 * Descriptor of one primitive type, holding the Zd.c_2 constant it stands for.
 */
package app.metadata;

public final class PrimitiveTypeDescriptor extends PrimitiveDescriptors {
    public final Zd.c_2 type;

    public PrimitiveTypeDescriptor(Zd.c_2 type) {
        this.type = type;
    }
}
