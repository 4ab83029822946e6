/*
 * Immutable value pairing a name with a properties map, where equality and hash use both fields.
 * of(name) builds one with the shared empty map, so two such descriptors with the same name
 * compare equal.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof FieldDescriptor))
            return false;
        FieldDescriptor fieldDescriptor = (FieldDescriptor) other;
        if (!name.equals(fieldDescriptor.name) || !properties.equals(fieldDescriptor.properties))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The name hash times 31 plus the properties hash. Both fields must be non-null, or this
        // and equals throw.
        int hash = name.hashCode() * 31;
        return properties.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Prints only the map's values, so property keys never appear in the text.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }
}
