/*
 * Wraps one Quiz as a TapEvent value, compared by its quiz.
 */
package app.handlers

import com.cyriro.android.api.common.Quiz

data class DialogSubmitQuizTapped(val quiz: Quiz) : TapEvent()
