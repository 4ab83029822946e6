/*
 * Holds everything the settings screen shows as one immutable value. Each Set* action in this
 * package carries a value of the same type as one of its fields.
 */
package app.settings

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata

/**
 * As a data class, equals and copy cover all ten fields. The answered serials are a List that
 * keeps order and duplicates, while the available serials are a Set.
 */
data class ScreenState(
    val user: ParseUser?,
    val bundle: AppBundle?,
    val examMetadata: ExamMetadata?,
    val userExamMetadata: UserExamMetadata?,
    val subscriptions: List<Subscription>,
    val hasPremiumAccess: Boolean,
    val answeredQuestionSerials: List<String>,
    val availableQuestionSerials: Set<String>,
    val showNewExamVersionPrompt: Boolean,
    val referralInfo: ReferralInfo?
) {
    /**
     * Labels the output State, not ScreenState, and prints every list and set in full, so large
     * serial collections make long log lines.
     */
    override fun toString(): String =
        "State(user=$user, bundle=$bundle, examMetadata=$examMetadata, userExamMetadata=$userExamMetadata" +
            ", subscriptions=$subscriptions, hasPremiumAccess=$hasPremiumAccess, answeredQuestionSerials=$answeredQuestionSerials" +
            ", availableQuestionSerials=$availableQuestionSerials, showNewExamVersionPrompt=$showNewExamVersionPrompt, referralInfo=$referralInfo)"
}
