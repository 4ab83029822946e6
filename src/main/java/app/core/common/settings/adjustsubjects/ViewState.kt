package app.core.common.settings.adjustsubjects

/**
 * The subject rows, and whether the save item shows.
 */
data class ViewState(val subjects: List<SubjectItem>, val saveButtonVisible: Boolean)
