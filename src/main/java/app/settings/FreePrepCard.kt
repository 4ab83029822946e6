/*
 * Holds the text and visibility values for one free-tier settings card and decides which of them
 * count when two cards are compared.
 */
package app.settings

data class FreePrepCard(
    val pastSubscriptionExpirationDateText: String,
    val pastSubscriptionSourceTextRes: Int,
    val pastSubscriptionExpirationDateIsVisible: Boolean,
    val questionBankText: String,
    val otherPurchaseText: CharSequence,
    val otherPurchaseIsVisible: Boolean)
: SettingsTabCard() {

    // Only the question bank text and the other-purchase text and visibility decide equality
    override fun equals(other: Any?): Boolean {
        // The CharSequence is compared through toString, so two texts with the same characters but
        // different spans or types are equal; null or any other type gives false.
        if (other is FreePrepCard) {
            if (other.questionBankText == questionBankText
                    && other.otherPurchaseText.toString() == otherPurchaseText.toString()
                    && other.otherPurchaseIsVisible == otherPurchaseIsVisible) {
                return true
            }
        }
        return false
    }

    /**
     * Adds up the hashes of the same three values that equals compares, so equal cards hash alike;
     * the sum wraps on Int overflow.
     */
    override fun hashCode(): Int {
        val hashCode = questionBankText.hashCode()
        val i = otherPurchaseText.toString().hashCode() + hashCode
        return otherPurchaseIsVisible.hashCode() + i
    }
}
