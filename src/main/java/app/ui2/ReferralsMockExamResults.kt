/*
 * Asks for a referral check after a mock exam, carrying its quiz.
 */
package app.ui2

import com.cyriro.android.api.common.Quiz

data class ReferralsMockExamResults(val quiz: Quiz,
                                    val openedFromQuiz: Boolean): MessageConfigSource()
