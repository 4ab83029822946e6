package app.ui2

/** What a referral prompt is shown for; ReferralMessageManager keeps its rules per source. */
sealed class MessageConfigSource

/** The streak card after ten days of quizzes. */
object TenDayStreakSource : MessageConfigSource()
