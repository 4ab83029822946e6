package app.dispatch5

/**
 * The filter sheet's two helpers, as the view model factory hands them over: first is the
 * SubjectSummaryBuilder, second the Resources.
 */
class FilterRowMapper(val first: Any, val second: Any)
