package app.zaldenix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The row's release date line, when the version has one. */
@Composable
fun ExamLockedSection(row: PlainHolder) {
    row.date?.let { Text(it) }
}
