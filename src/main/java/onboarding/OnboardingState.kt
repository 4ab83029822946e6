/*
 * Page count plus mutable selected page, pages-viewed tally and last tap; toString prints it as
 * State.
 */
package onboarding

data class OnboardingState(
    val pageCount: Int,
    var selectedPage: Int,
    var pagesViewed: Int,
    var tapEvent: QuestionRow
) {

    override fun toString(): String =
        "State(pages=$pageCount, selectedPage=$selectedPage, pagesViewed=$pagesViewed, tapEvent=$tapEvent)"
}
