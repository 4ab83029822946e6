/*
 * An abstract base holding one shared PrimitiveTypeDescriptor for each of the eight JVM primitive
 * types, each wrapping the matching Zd.c_2 constant. These constants are subclass instances
 * created in the base's static fields.
 */
package app.metadata;

public abstract class PrimitiveDescriptors {
    public static final PrimitiveTypeDescriptor booleanKind = new PrimitiveTypeDescriptor(Zd.c_2.BOOLEAN);
    public static final PrimitiveTypeDescriptor charKind = new PrimitiveTypeDescriptor(Zd.c_2.CHAR);
    public static final PrimitiveTypeDescriptor byteKind = new PrimitiveTypeDescriptor(Zd.c_2.BYTE);
    public static final PrimitiveTypeDescriptor shortKind = new PrimitiveTypeDescriptor(Zd.c_2.SHORT);
    public static final PrimitiveTypeDescriptor intKind = new PrimitiveTypeDescriptor(Zd.c_2.INT);
    public static final PrimitiveTypeDescriptor floatKind = new PrimitiveTypeDescriptor(Zd.c_2.FLOAT);
    public static final PrimitiveTypeDescriptor longKind = new PrimitiveTypeDescriptor(Zd.c_2.LONG);
    public static final PrimitiveTypeDescriptor doubleKind = new PrimitiveTypeDescriptor(Zd.c_2.DOUBLE);

    @Override
    public final String toString() {
        // Every descriptor prints through this single helper call, which receives the descriptor
        // itself.
        return Kd.f_2.h(this);
    }
}
