/*
 * What the filter sheet draws: the subjects offered and chosen, the title, whether the keyboard
 * shows, and the apply button's subtitle, colour and enabled, unchanged and loading flags.
 */
package sheet

import androidx.annotation.ColorRes
import com.cyriro.android.api.common.Subject

data class FilterViewState(
    val availableSubjects: List<Subject>,
    val selectedSubjects: Set<Subject>,
    val buttonSubtitle: String,
    @ColorRes val buttonColor: Int,
    val title: String,
    val isButtonEnabled: Boolean,
    val isUnchanged: Boolean,
    val isButtonLoading: Boolean,
    val isKeyboardVisible: Boolean,
)
