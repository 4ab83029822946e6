package hashing;

/**
 * One step of a data class's hashCode: adds a field's hash to the running hash, then multiplies.
 * Equal fields in the same order give equal hashes.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int combine(int hash, Object value, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
