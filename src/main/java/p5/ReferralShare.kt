package p5

// The "Referral Shared" event's properties. No caller names a constant: these are the app's
// referral surfaces (the settings referrals screen, the quiz results card) and its two buttons.

enum class ReferralSource(val value: String) {
    SETTINGS("settings"),
    QUIZ_RESULTS("quizResults")
}

enum class ReferralAction(val value: String) {
    SHARE("share"),
    COPY("copy")
}
