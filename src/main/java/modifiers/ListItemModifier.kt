package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The outer margins of a stats list row at [position] of [itemCount] rows: the list's ends get
 * twice the spacing, as StatsTabAdapter.applyItemMargins gives its view rows.
 */
fun listItemModifier(position: Int, itemCount: Int): Modifier = Modifier.padding(
    start = 16.dp,
    end = 16.dp,
    top = if (position == 0) 16.dp else 8.dp,
    bottom = if (position == itemCount - 1) 16.dp else 8.dp,
)
