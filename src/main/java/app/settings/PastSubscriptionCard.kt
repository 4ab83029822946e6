package app.settings

import androidx.annotation.StringRes

/**
 * Card of an expired or cancelled subscription: the ended label, a title naming the exam and the
 * question bank text.
 */
data class PastSubscriptionCard(
    @StringRes val endedTextRes: Int,
    val title: String,
    val priceText: String
) : SettingsTabCard()
