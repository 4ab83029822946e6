/*
 * AdaptableSlot pairs an integer kind with one untyped value, and invoke casts that value to
 * whatever the chosen branch needs. Kind 0 expects a nullable string, kind 1 a State of a nullable
 * Boolean, kind 2 a callback, and any other kind an ItemGroup. None of the branches reads the
 * scope argument.
 */
package app.ui.selectable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.A1_2
import indicator.SelectionIndicator
import labels.LabelGroup
import model.ItemGroup
import theme.AppTypography

class AdaptableSlot(
    val kind: Int,
    val value: Any?
) {
    // `kind` picks the slot content; `scope` is the receiver that content is given.
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            // A null string renders nothing, because AdaptableComponent skips its Box entirely.
            0 -> AdaptableComponent(value as String?)

            1 -> SelectionIndicator(
                Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                (value as State<Boolean?>).value
            )

            2 -> A1_2.d(null, value as () -> Unit)

            else -> LabelGroup(Modifier, 1, *(value as ItemGroup).items.toTypedArray())
        }
    }

    @Composable
    private fun AdaptableComponent(value: String?) {
        if (value != null) {
            Box(Modifier.padding(start = 15.dp, top = 12.dp, bottom = 8.dp)) {
                Text(
                    value,
                    color = MaterialTheme.colorScheme.onBackground,
                    style = AppTypography.body
                )
            }
        }
    }
}
