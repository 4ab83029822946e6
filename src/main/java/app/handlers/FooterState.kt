/*
 * Holds every footer button's state; previous and flag are always present, while next, share,
 * stats and all-questions may be null.
 */
package app.handlers

data class FooterState(
    val previousButtonState: PreviousButtonState,
    val nextButtonState: NextButtonState?,
    val flagButtonState: FlagButtonState,
    val shareButtonState: ShareButtonState?,
    val statsButtonState: CommunityStatsButtonState?,
    val allQuestionsButtonState: AllQuestionsButtonState?,
    val ignoreAccessibility: Boolean
)
