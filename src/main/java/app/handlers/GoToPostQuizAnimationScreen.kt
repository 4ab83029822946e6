/*
 * A SideEffect data class holding one Quiz, compared by value.
 */
package app.handlers

import com.cyriro.android.api.common.Quiz

internal data class GoToPostQuizAnimationScreen(
  val quiz: Quiz,
) : SideEffect()
