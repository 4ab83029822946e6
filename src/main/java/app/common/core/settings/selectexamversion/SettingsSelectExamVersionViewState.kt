package app.common.core.settings.selectexamversion

import app.zaldenix.QuestionHolder

/**
 * The rows the settings version picker lists.
 */
data class SettingsSelectExamVersionViewState(val items: List<QuestionHolder>)
