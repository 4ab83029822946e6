/*
 * Describes a version as a list of integers. The first three numbers are exposed as major, minor
 * and patch, each -1 when absent, and any numbers beyond those are kept as extraNumbers.
 * Comparison uses only the first three numbers, while equality and hashing also include the
 * extras.
 */
package app.metadata.version

public abstract class BinaryVersion(public vararg val numbers: Int) {
    public val major: Int = numbers.getOrNull(0) ?: -1

    public val minor: Int = numbers.getOrNull(1) ?: -1

    public val patch: Int = numbers.getOrNull(2) ?: -1

    public val extraNumbers: List<Int>

    init {
        if (numbers.size > 3) {
            require(numbers.size <= 1024) {
                "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
            }
            extraNumbers = numbers.drop(3)
        } else {
            extraNumbers = emptyList()
        }
    }

    /**
     * Compares major first, then minor, then patch, and stops at the first difference: 1.4.0
     * against (1, 3, 9) returns true at the minor step.
     */
    public fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || this::class != other::class) return false
        other as BinaryVersion
        return major == other.major &&
                minor == other.minor &&
                patch == other.patch &&
                extraNumbers == other.extraNumbers
    }

    final override fun hashCode(): Int {
        // Each step computes 32 times the running value plus the next part, so 1.2.3 gives 34,
        // then 1091, before the extraNumbers hash is added.
        var 系根数 = major
        系根数 += 31 * 系根数 + minor
        系根数 += 31 * 系根数 + patch
        系根数 += 31 * 系根数 + extraNumbers.hashCode()
        return 系根数
    }

    /**
     * Stops at the first -1, so (1, 4, -1, 2) prints "1.4", and no numbers print "unknown".
     */
    final override fun toString(): String {
        return (numbers.takeWhile { it != -1 }
            .joinToString(".")
            .takeIf { it.isNotEmpty() } ?: "unknown")
    }
}
