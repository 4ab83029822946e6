/*
 * Pairs the stats tab header state with its untyped list of rows.
 */
package app.stats

data class StatsTabViewState(
  val headerViewState: StatsTabHeaderViewState,
  val rows: List<*>
)
