/*
 * Checks how ChoosePlanViewModel2 turns a monthly, a quarterly and a yearly subscription into
 * per-month price rows. Each test builds a fresh view model through ChoosePlanTestSetup with
 * onboarding params. It copies the view model's current state with test products, renders that
 * through processItem and keeps only the PremiumPlanPricePerMonthRow entries. Expected texts are
 * resolved from the same string resources the app uses, so the assertions check the numbers, their
 * order and visibility, not the wording.
 */
package app.chooseplan

import androidx.lifecycle.SavedStateHandle
import app.analytics.PriorScreen
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies a real application, so resources and files resolve as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class ChoosePlanViewModel2Test {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: ChoosePlanViewModel2

    @Before
    fun setUp() {
        // The US locale fixes the decimal separator and currency symbols in the formatted prices
        // the tests expect, such as "$8.33".
        Locale.setDefault(Locale.US)
        // The params sit under the "Params" key of the saved state, as an onboarding entry from
        // the stats tab.
        viewModel = ChoosePlanTestSetup.viewModel(
            context,
            SavedStateHandle(mapOf("Params" to ChoosePlanParams(PriorScreen.STATS_TAB, isOnboarding = true)))
        )
    }

    /** The monthly, quarterly and yearly products, each priced (micros, currency, formatted). */
    private fun plans(vararg prices: Triple<Long, String, String>) =
        prices.zip(listOf("monthly" to "P1M", "quarterly" to "P3M", "yearly" to "P1Y")) { (micros, currency, text), (name, period) ->
            ChoosePlanTestSetup.product("com.cyriro.medical.instant.$name", micros, currency, text, period)
        }

    /**
     * The cast fails the test if processItem returns anything other than a ChoosePlanViewState.
     */
    private fun render(state: PlanState) = viewModel.processItem(state) as ChoosePlanViewState

    /**
     * The row list is untyped, so it is cast and filtered. The tests then index the remaining rows
     * in the order the products were given.
     */
    @Suppress("UNCHECKED_CAST")
    private fun planRows(state: PlanState) =
        (render(state).planRows as List<Any>).filterIsInstance<PremiumPlanPricePerMonthRow>()

    @Test
    fun perMonthPriceIsRoundedUpToTheCentInTheProductsCurrency() {
        val products = plans(
            Triple(9_990_000L, "USD", "$9.99"), Triple(24_990_000L, "USD", "$24.99"), Triple(59_990_000L, "EUR", "€59.99")
        )
        // Only the products are replaced; the rest of the state stays as the view model built it.
        val rows = planRows(viewModel.currentState().copy(products = products))
        val month = context.getString(2132017326)
        val quarter = context.getString(2132017329)
        val year = context.getString(2132017331)
        // A one-month plan shows its price as the store formats it.
        assertEquals(context.getString(2132017328, "$9.99", month), rows[0].pricePerMonthText)
        // 24.99 / 3 = 8.33 exactly, so rounding up changes nothing here.
        assertEquals(context.getString(2132017328, "$8.33", quarter), rows[1].pricePerMonthText)
        // 59.99 / 12 = 4.999..., rounded up to 5.00, in euros.
        assertEquals(context.getString(2132017328, "€5.00", year), rows[2].pricePerMonthText)
        // The full price keeps the store's own formatted text.
        assertEquals("€59.99", rows[2].priceText)
    }

    @Test
    fun discountIsAgainstTheCheapestProductAndHiddenForTheMonthlyPlan() {
        // Per month these cost 10.00, 27 / 3 = 9.00 and 60 / 12 = 5.00.
        val products = plans(Triple(10_000_000L, "USD", "$10.00"), Triple(27_000_000L, "USD", "$27.00"), Triple(60_000_000L, "USD", "$60.00"))
        val rows = planRows(viewModel.currentState().copy(products = products))
        // Against the cheapest product, 10.00 a month: 9.00 is 10% off and 5.00 is 50% off. The
        // monthly plan shows 0%.
        assertEquals(listOf("0%", "10%", "50%").map { context.getString(2132017330, it) }, rows.map { it.discountText })
        // Only the monthly row hides its discount.
        assertEquals(listOf(false, true, true), rows.map { it.discountIsVisible })
        // Each row's title is a fixed string resource, compared by its resolved text.
        assertEquals(
            listOf(2132017322, 2132017323, 2132017321).map { context.getString(it) },
            rows.map { it.titleText }
        )
        // The description reads the title, the visible discount and the full price.
        assertTrue(rows[2].contentDescription.startsWith("${rows[2].titleText}, ${rows[2].discountText}, "))
        // A hidden discount is left out of the description.
        assertFalse(rows[0].contentDescription.contains(rows[0].discountText))
    }
}
