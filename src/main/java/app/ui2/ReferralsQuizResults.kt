/*
 * Asks for a referral check after a quiz, carrying that quiz.
 */
package app.ui2

import com.cyriro.android.api.common.Quiz

data class ReferralsQuizResults(val quiz: Quiz,
                                val openedFromQuiz: Boolean): MessageConfigSource()
