package app.listeners

/**
 * A dialog's button listener that runs [action] when its confirming button is tapped: kind 11
 * the discontinued dialog's (2131362267), kind 12 the major update dialog's (2131362270). Other
 * buttons only close the dialog.
 */
class ButtonClickAdapter(
    val kind: Int,
    val action: () -> Unit
) : (Int) -> Unit {

    override fun invoke(buttonId: Int) {
        val confirmId = when (kind) {
            11 -> 2131362267
            else -> 2131362270
        }
        if (buttonId == confirmId) {
            action()
        }
    }
}
