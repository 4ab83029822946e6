package app.data

import com.cyriro.android.api.QuizFeedback

/** The quiz feedback before the recorded quiz brings any. */
@JvmField
val NoBanner = QuizFeedback()
