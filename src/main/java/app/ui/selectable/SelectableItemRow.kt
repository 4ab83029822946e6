package app.ui.selectable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import com.google.android.gms.internal.measurement.u1_2
import toggle.ToggleSwitch

/**
 * Row with a toggle header. While [selected] is true, the details are shown below the header.
 *
 * @param selected    Whether the row is toggled on; also picks the header's label.
 * @param onSelect    Called with [id] when the header is toggled.
 * @param id          Key passed to [onSelect].
 * @param title       First text handed to the details section.
 * @param subtitle    Second text handed to the details section.
 * @param description Third text handed to the details section.
 * @param caption     Fourth text handed to the details section.
 * @param onDismiss   Callback handed to the details section.
 * @param items       Entries handed to the details section.
 * @param onItemClick Item callback handed to the details section.
 */
class SelectableItemRow(
    private val selected: Boolean,
    private val onSelect: (String) -> Unit,
    private val id: String,
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val caption: String,
    private val onDismiss: (String) -> Unit,
    private val items: List<Any?>,
    private val onItemClick: (Any?) -> Unit,
){

    /**
     * The details box below always gets the on label, since it only exists while selected is true.
     */
    @Composable
    fun Content() {
        val contentDescription = stringResource(
            if (selected) R.string.toggle_on else R.string.toggle_off,
        )

        Column {
            // Bottom padding is 8.dp while the details follow and 12.dp when the header stands
            // alone.
            val headerPaddingBottom = if (selected) 8.dp else 12.dp

            // The new value from toggleable is ignored; onSelect only gets id, so the caller
            // decides the next selected state and passes it back.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(value = selected, onValueChange = { onSelect(id) })
                    .padding(start = 15.dp, end = 10.dp, bottom = headerPaddingBottom),
            ) {
                ToggleSwitch(
                    checked = selected,
                    checkedText = stringResource(R.string.toggle_on),
                    uncheckedText = stringResource(R.string.toggle_off),
                )
            }

            // Details leave composition when deselected, so any state they remember resets on the
            // next select.
            if (selected) {
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .semantics(mergeDescendants = false) { this.contentDescription = contentDescription },
                ) {
                    u1_2.d(title, subtitle, description, caption, onDismiss, items, onItemClick)
                }
            }
        }
    }
}
