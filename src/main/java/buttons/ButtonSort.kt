/*
 * Draws a Material 3 button stretched to full width.
 */
package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A full-width button with a text label. */
@Composable
fun ButtonSort(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The caller's modifier is applied first, with fillMaxWidth chained after it.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text(text)
    }
}
