package app.ui2

/**
 * Part of the day that a time falls in; see dayPartOf.
 */
enum class DayPart {
    MIDNIGHT,
    EARLY_MORNING,
    MORNING,
    AFTERNOON,
    EVENING
}
