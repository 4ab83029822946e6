package levelup

/**
 * The last toolbar tap on the level-up screen (QuizState.tapEvent). NextTapped, which also says
 * whether the tap came on the last page, is declared on its own.
 */
abstract class ToolbarState {
    /** No tap to handle; the state returns here after each handled tap. */
    object Idle : ToolbarState() {
        override fun toString() = "Idle"
    }

    object BackTapped : ToolbarState() {
        override fun toString() = "BackTapped"
    }
}
