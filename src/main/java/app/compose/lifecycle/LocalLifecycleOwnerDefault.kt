/*
 * Default for a lifecycle-owner local; calling it always throws IllegalStateException.
 */
package app.compose.lifecycle

object LocalLifecycleOwnerDefault : () -> Nothing {
    override fun invoke(): Nothing =
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
}
