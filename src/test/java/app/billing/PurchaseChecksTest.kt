/*
 * Checks PurchaseChecks, PurchaseUtils and ActionMapper.purchaseRow against Purchase objects built
 * from JSON text. The purchases differ only in token, purchase state and acknowledged flag, so
 * each assertion isolates how one of those fields decides the result.
 */
package app.billing

import app.chooseplan.ActionMapper
import app.chooseplan.ButtonHolder
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseChecksTest {
    // Play's purchaseState in the purchase JSON: 0 purchased, 4 pending.
    private fun purchase(token: String, state: Int, acknowledged: Boolean) = Purchase(
        """{"orderId":"o-$token","productId":"com.cyriro.medical.instant.yearly","purchaseToken":"$token",
            "purchaseState":$state,"acknowledged":$acknowledged}""",
        "signature"
    )

    @Test
    fun onlyAPurchaseThatWentThroughIsActiveAndAcknowledgedOnce() {
        val pending = purchase("a", 4, false)
        val done = purchase("b", 0, false)
        val acknowledged = purchase("c", 0, true)
        // A pending purchase is neither active nor in need of acknowledgement. A completed one
        // needs acknowledging only while its flag is false, and null needs none.
        assertFalse(PurchaseChecks.isActive(pending))
        assertTrue(PurchaseChecks.isActive(done))
        assertFalse(PurchaseUtils.needsAcknowledgement(pending))
        assertTrue(PurchaseUtils.needsAcknowledgement(done))
        assertFalse(PurchaseUtils.needsAcknowledgement(acknowledged))
        assertFalse(PurchaseUtils.needsAcknowledgement(null))
    }

    @Test
    fun theStoresPurchasesGiveTheFirstActiveOneOrNone() {
        val pending = purchase("a", 4, false)
        val done = purchase("b", 0, false)
        // The pending purchase is skipped and the active one is wrapped; with no active purchase,
        // the row wraps null.
        assertEquals(ButtonHolder(done), ActionMapper.purchaseRow.apply(listOf(pending, done)))
        assertEquals(ButtonHolder(null), ActionMapper.purchaseRow.apply(listOf(pending)))
    }
}
