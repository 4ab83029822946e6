/*
 * Before each test, openSheet launches LaunchActivity, stores a session and shows the sheet
 * through the navigator of the first fragment's component. The tests drive the sheet's binding
 * views and the activity's billingClientWrapper callbacks directly. Since UI work settles
 * asynchronously, LaunchFixture.idle waits on a condition before each assertion. Results are read
 * from the sheet's views, its view model's states and preferences, the "SimpleDialog" fragment's
 * message argument, and LaunchFixture.datastore.
 */
package app.chooseplan

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.activity.ComponentDialog
import app.analytics.PriorScreen
import app.chooseplansheet.ChoosePlanSheetUtil
import app.di.FragmentHolder
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The choose-plan sheet and the billing it drives, from the app's start; no store answers here. */
@RunWith(RobolectricTestRunner::class)
class ChoosePlanSheetTest {
    /**
     * Set in openSheet before each test.
     */
    private lateinit var activity: LaunchActivity
    private lateinit var sheet: ChoosePlanFragment

    /** The app started and a user signed in, then the sheet opened as an upgrade row opens it (FragmentFactory 11's opener). */
    @Before
    fun openSheet() {
        activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
        val shown = activity.supportFragmentManager.fragments.first()
        // The built component is cast to FragmentHolder to reach its navigatorProvider, whose
        // navigator shows the sheet.
        val holder = activity.component.fragmentComponentBuilder().fragment(shown).build() as FragmentHolder
        (holder.navigatorProvider.get() as ChoosePlanSheetUtil).show(ChoosePlanParams(PriorScreen.STATS_TAB))
        // Showing the sheet commits the fragment later, so this waits until it is resumed before
        // its binding and view model are read.
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG)?.isResumed == true }
        sheet = activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG) as ChoosePlanFragment
    }

    /**
     * Null until the sheet shows a SimpleDialogFragment; otherwise its "message" argument is the
     * text the user sees.
     */
    private fun dialogMessage(): String? = (activity.supportFragmentManager.findFragmentByTag("SimpleDialog") as? SimpleDialogFragment)
        ?.arguments?.getString("message")

    /**
     * Passed into the wrapper's callbacks as the store's result code, as if Play had answered
     * successfully.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    @Test
    fun theSheetShowsTheExamsTableAndNoPlanToBuyWhileTheStoreIsSilent() {
        // With no products loaded, the comparison table still has rows, but the plan list is empty
        // and the buy button stays disabled.
        val table = sheet.binding.comparisonTable.adapter!!
        assertTrue(table.itemCount > 0)
        assertEquals(0, sheet.binding.planList.adapter!!.itemCount)
        assertFalse(sheet.binding.purchaseButton.isEnabled)
        // Tapping close removes the sheet's fragment; the wait makes sure the removal has run
        // before the check.
        sheet.binding.closeButton.performClick()
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG) == null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG))
    }

    @Test
    fun theTableToggleShowsAndHidesTheTableAndKeepsThatItWasOnceExpanded() {
        val table = sheet.binding.comparisonTable
        val prefs = sheet.viewModel.appPreferences.preferences
        // The table starts hidden.
        assertEquals(View.GONE, table.visibility)
        sheet.binding.tableToggle.performClick()
        LaunchFixture.idle { table.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, table.visibility)
        // The first expand stores HasExpandedChoosePlanTable as true; collapsing later leaves the
        // flag set.
        assertTrue(prefs.getBoolean("HasExpandedChoosePlanTable", false))
        sheet.binding.tableToggle.performClick()
        LaunchFixture.idle { table.visibility == View.GONE }
        assertEquals(View.GONE, table.visibility)
        assertTrue(prefs.getBoolean("HasExpandedChoosePlanTable", false))

        // Back (BackPressedCallback kind 0) closes the sheet as its close button does.
        (sheet.requireDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG) == null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ChoosePlanSheetUtil.TAG))
    }

    @Test
    fun productsHandedByTheTestCanBeChosenButTheUnavailableStoreSellsNothing() {
        // A price of 59_990_000 micros is $59.99, for a one-year period.
        val yearly = ChoosePlanTestSetup.product("com.cyriro.medical.instant.yearly", 59_990_000, "USD", "$59.99", "P1Y")
        activity.billingClientWrapper.onProductDetailsResponse(ok, listOf(yearly))
        // One product yields two rows in the plan list; position 1 is the one that carries the
        // discount tag and is tapped.
        LaunchFixture.idle { sheet.binding.planList.adapter!!.itemCount == 2 }
        // The yearly plan's discount shows as a tag (ChoosePlanContentLambda).
        val tag = sheet.binding.planList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.planDiscountTag)!!
        assertTrue(tag.isVisible && tag.childCount > 0)
        sheet.binding.planList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        LaunchFixture.idle { sheet.binding.purchaseButton.isEnabled }
        assertTrue(sheet.binding.purchaseButton.isEnabled)
        // The click goes to the inner view with id R.id.button, not to the purchase button's outer
        // view.
        sheet.binding.purchaseButton.findViewById<View>(R.id.button)!!.performClick()
        LaunchFixture.idle { dialogMessage() != null }
        // With no store connected, the buy attempt ends in the store-unavailable dialog.
        assertEquals(activity.getString(R.string.choose_plan_store_unavailable), dialogMessage())
    }

    @Test
    fun aPurchaseTheBackendDoesNotVerifyShowsTheLoaderThenLeavesTheExamUnpaid() {
        val purchase = Purchase(
            """{"productId":"com.cyriro.medical.instant.yearly","purchaseToken":"token","purchaseState":1,"acknowledged":false}""",
            "signature"
        )
        // Subscribing before the update records every state, including the short-lived loading
        // ones.
        val states = sheet.viewModel.viewStates.cast(ChoosePlanViewState::class.java).test()
        // The purchase arrives as if Play reported it; the backend does not verify it here.
        activity.billingClientWrapper.onPurchasesUpdated(ok, listOf(purchase))
        LaunchFixture.idle { dialogMessage() != null }
        assertEquals(activity.getString(R.string.choose_plan_verification_failed), dialogMessage())
        // While the backend verified, the buy button showed its loader and could not be pressed; not after.
        assertTrue(states.values().any { it.isLoading && !it.purchasePremiumIsEnabled })
        assertFalse(states.values().last().isLoading)
        // After verification fails, the loader's progress indicator is gone again.
        assertEquals(View.GONE, sheet.binding.purchaseButton.findViewById<View>(R.id.progressIndicator)!!.visibility)
        // No subscription is stored and the current exam stays unpaid.
        assertTrue(LaunchFixture.datastore.subscriptions.isEmpty())
        assertFalse(LaunchFixture.datastore.isCurrentExamPurchased())
    }
}
