/*
 * Action that makes reduceState set tapEvent. Both tap lambdas build it, and instances holding
 * equal events compare equal.
 */
package app.questions

class SetTapEvent(
    val event: TapEvent
) : QuizAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetTapEvent) return false
        if (event != other.event) return false
        return true
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    override fun toString(): String {
        return "SetTapEvent(event=$event)"
    }
}
