package app.ui2

/**
 * Callback of a dialog that DialogController shows: variant 0 reports that the dialog was
 * dismissed (dismissSubject), any other variant that it was cancelled (actionEvents).
 */
class DialogButtonHandler(
    val dialogController: DialogController,
    val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> dialogController.dismissSubject.onNext(Unit)
            else -> dialogController._actionEvents.onNext(Unit)
        }
    }
}
