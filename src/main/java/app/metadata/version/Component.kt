/*
 * Defines a base class holding two integers and a kind flag, with one abstract process step that
 * subclasses implement. The companion object builds SumComponent values, either from the sum of
 * another component's two integers or from zeros.
 */
package app.metadata.version

import a0.c_2
import a0.y0_2
import app.core.Arguments
import app.events.ErrorEvent

public abstract class Component(
    public val first: Int,
    public val second: Int,
    kind: Int,
    marker: Byte,
) {
    // 1 makes toString print the simple class name
    public var kind: Int = kind

    /**
     * Both integers default to 0, and kind is set to 1.
     */
    public constructor(first: Int = 0, second: Int = 0) : this(first, second, 1, 0)

    public abstract fun process(arguments: Arguments, host: c_2, writer: y0_2, event: ErrorEvent)

    override fun toString(): String {
        val expansionState = kind
        return if (expansionState == 1) {
            this::class.simpleName ?: ""
        } else super.toString()
    }

    public companion object {
        @JvmStatic
        public fun fromSum(version: Component): SumComponent {
            // For example, first 2 and second 5 pass 7 as the first SumComponent argument.
            val first = version.first
            val second = version.second
            return SumComponent(first + second, 1, 0, 0)
        }

        @JvmStatic
        public fun empty(): SumComponent {
            return SumComponent(0, 1, 0, 0)
        }
    }
}
