/*
 * An immutable set of boolean options plus three links to other Flags. The constructor's int mask
 * swaps chosen arguments for fixed defaults. EMPTY is a Flags whose parent is an instance built
 * with every default.
 */
package app.metadata;

public final class Flags {
    public static final Flags EMPTY;
    public final boolean nullable;
    public final boolean mutable;
    public final boolean reified;
    public final boolean suspended;
    public final boolean inlined;
    public final Flags parent;
    public final boolean flag;
    public final Flags left;
    public final Flags right;
    public final boolean tail;

    static {
        // Mask 1023 has bits 0 to 9 set, so every argument is replaced: nullable, mutable and flag
        // become true, the other booleans false, all links null and tail false.
        Flags flags = new Flags(false, false, false, false, false, (Flags) null, false, (Flags) null, (Flags) null, 1023);
        // 988 = 512+256+128+64+16+8+4, which keeps nullable, mutable and parent as passed, sets
        // flag true, points left and right at the parent, and makes tail false.
        Flags flags2 = new Flags(false, false, false, false, false, flags, false, (Flags) null, (Flags) null, 988);
        EMPTY = flags2;
    }

    // bits of mask select the default value of the matching argument
    public Flags(boolean nullable, boolean mutable, boolean reified, boolean suspended, boolean inlined, Flags parent, boolean flag, Flags left, Flags right, int mask) {
        nullable = (mask & 1) != 0 ? true : nullable;
        mutable = (mask & 2) != 0 ? true : mutable;
        reified = (mask & 4) != 0 ? false : reified;
        suspended = (mask & 8) != 0 ? false : suspended;
        inlined = (mask & 16) != 0 ? false : inlined;
        parent = (mask & 32) != 0 ? null : parent;
        flag = (mask & 64) != 0 ? true : flag;
        // left and right default to parent after parent has been resolved, so when bit 32 is also
        // set they fall back to null.
        left = (mask & 128) != 0 ? parent : left;
        right = (mask & 256) != 0 ? parent : right;
        // No argument feeds tail; it is true only when bit 512 is clear.
        boolean tail = (mask & 512) == 0;
        this.nullable = nullable;
        this.mutable = mutable;
        this.reified = reified;
        this.suspended = suspended;
        this.inlined = inlined;
        this.parent = parent;
        this.flag = flag;
        this.left = left;
        this.right = right;
        this.tail = tail;
    }
}
