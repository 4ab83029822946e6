/*
 * ListItemContent holds the data for one list row. When invoked, it computes a background modifier
 * from selected, wraps the row in a full-width Box, and passes every field to u1_2.c unchanged and
 * in declaration order. No field is checked or transformed here, so nulls and empty lists pass
 * straight through.
 */
package app.ui.selectable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.measurement.u1_2

class ListItemContent(
    val selected: Boolean,
    val title: String?,
    val subtitle: String?,
    val caption: String?,
    val hint: String?,
    val tag: String?,
    val leadingContent: (Any?) -> Unit,
    val trailingText: String?,
    val leadingIconRes: Int?,
    val trailingIconRes: Int?,
    val onClick: (Any?) -> Unit,
    val items: List<*>,
    val onDismiss: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Selected and unselected rows currently share the same background.
        val modifier = if (selected) {
            Modifier.background(MaterialTheme.colorScheme.background)
        } else {
            Modifier.background(MaterialTheme.colorScheme.background)
        }
        // fillMaxWidth follows background, so the background is drawn at the full width the Box
        // takes.
        Box(modifier.fillMaxWidth()) {
            u1_2.c(
                selected,
                title,
                subtitle,
                caption,
                hint,
                tag,
                leadingContent,
                trailingText,
                leadingIconRes,
                trailingIconRes,
                onClick,
                items,
                onDismiss
            )
        }
    }
}
