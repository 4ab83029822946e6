/*
 * Plain data holder for four values, the last two nullable; as a data class it compares equal only
 * when all four match.
 */
package app.replay

data class ModifierData(
    val info: K0.S_2,
    val hashCode: Int,
    val inspectableValue: N0.F0_2?,
    val graphicsLayerScope: u0.Q_2?
)
