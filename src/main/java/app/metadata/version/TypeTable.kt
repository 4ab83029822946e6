package app.metadata.version

import Md.Q_2
import Md.X_2
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

public class TypeTable(typeTable: X_2) {
    public val types: List<Q_2>
    init {
        var types: List<Q_2> = typeTable.D
        // Bit 1 of the flags tells that types from firstNullable on are nullable
        if (typeTable.C and 1 == 1) {
            val firstNullable = typeTable.E
            // Types at index firstNullable or later get bit 2 of E set and G true, while earlier
            // ones pass through unchanged.
            types = types.mapIndexed { i, t ->
                if (i >= firstNullable) {
                    val typeBuilder = Q_2.q(t)
                    typeBuilder.E = typeBuilder.E or 2
                    typeBuilder.G = true
                    val built = typeBuilder.k()
                    // A false f() aborts the whole table with UninitializedMessageException.
                    if (!built.f()) {
                        throw UninitializedMessageException()
                    }
                    built
                } else t
            }
        }
        this.types = types
    }
    /**
     * Throws IndexOutOfBoundsException outside 0 until types.size.
     */
    public fun getTypeAt(i: Int): Q_2 = types[i]
}
