package app.settings

/** How the stats tab orders its subject scores; stored by ordinal as the "SubjectOrder" preference. */
enum class SubjectOrder {
    ALPHABETICAL,
    HIGHEST_SCORE_FIRST,
    LOWEST_SCORE_FIRST,
}
