/*
 * Holds the price, renewal and edit-subscription values for a premium settings card.
 */
package app.settings

data class PremiumPrepCard private constructor(
        val priceText: String,
        val renewalDateText: String,
        val renewalDateTextColorRes: Int,
        val sourceTextRes: Int,
        val editSubscriptionActionId: Int,
        val editSubscriptionIsEnabled: Boolean
    ): SettingsTabCard() {

    /**
     * This is the only public constructor. It takes the three Int values first and reorders all
     * arguments for the private one. Those Ints share a type, so swapping two of them still
     * compiles.
     */
    constructor(
        renewalDateTextColorRes: Int,
        sourceTextRes: Int,
        editSubscriptionActionId: Int,
        priceText: String,
        renewalDateText: String,
        editSubscriptionIsEnabled: Boolean
    ) : this(priceText, renewalDateText, renewalDateTextColorRes, sourceTextRes, editSubscriptionActionId,
            editSubscriptionIsEnabled)
}
