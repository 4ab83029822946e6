package app.metadata.version

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

public class TypeTable(typeTable: ProtoBuf.TypeTable) {
    public val types: List<ProtoBuf.Type>
    init {
        var types: List<ProtoBuf.Type> = typeTable.typeList
        // Bit 1 of the flags tells that types from firstNullable on are nullable
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            // Types at index firstNullable or later are rebuilt as nullable, while earlier
            // ones pass through unchanged.
            types = types.mapIndexed { i, t ->
                if (i >= firstNullable) {
                    val typeBuilder = ProtoBuf.Type.newBuilder(t)
                    typeBuilder.setNullable(true)
                    val built = typeBuilder.buildPartial()
                    // An uninitialized type aborts the whole table with UninitializedMessageException.
                    if (!built.isInitialized) {
                        throw UninitializedMessageException(built)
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
    public fun getTypeAt(i: Int): ProtoBuf.Type = types[i]
}
