/*
 * Provides a semantics block that writes a content description and a test tag to a receiver, with
 * a mode choosing whether to set both or merge them into one description.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

class SemanticsSetter(
    private val contentDescription: String,
    private val testTag: String,
    private val mode: Int // 0 and 1 set both properties, any other value joins them into the description
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Modes 0 and 1 behave the same. For any other mode, "Save" and "btn" become the
        // description "Save, btn", and no testTag is set.
        when (mode) {
            0 -> {
                receiver.contentDescription = contentDescription
                receiver.testTag = testTag
            }
            1 -> {
                receiver.contentDescription = contentDescription
                receiver.testTag = testTag
            }
            else -> {
                receiver.contentDescription = "$contentDescription, $testTag"
            }
        }
    }
}
