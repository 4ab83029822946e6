package onboarding

/** The welcome screen's last button tap; None until a button is tapped. */
abstract class QuestionRow {
    object None : QuestionRow() {
        override fun toString(): String = "None"
    }

    object Next : QuestionRow() {
        override fun toString(): String = "Next"
    }

    object Back : QuestionRow() {
        override fun toString(): String = "Back"
    }
}
