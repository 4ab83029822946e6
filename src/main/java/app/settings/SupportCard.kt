/*
 * Holds the renewal date text, its visibility flag and the question bank text for the support
 * card.
 */
package app.settings

data class SupportCard(
        val renewalDateText: String,
        val renewalDateIsVisible: Boolean,
        val questionBankText: String
): SettingsTabCard()
