/*
 * A one-line SideEffect data class wrapping the Quiz it receives.
 */
package app.handlers

import com.cyriro.android.api.common.Quiz

internal data class GoToQuizResults(val quiz: Quiz) : SideEffect()
