/*
 * Exercises the study-plan card and the item rows that SettingsTabReducer builds for the settings
 * tab. The reducer is built once per test instance over a real Robolectric context, and its
 * datastore uses the trampoline scheduler so that queued work runs on the test thread. Each test
 * goes through card(), which copies a bundle, an exam, a list of subscriptions and a premium flag
 * into the reducer's current state. It then reads the card type and its fields from what
 * processItem returns. Subscription product ids carry the exam guids, so "DEF" stands for a
 * purchase of the Pharmacy exam.
 */
package app.settings

import android.content.Context
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.datastore.ApiClient
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.SessionData
import app.deeplink.DeepLinkSource
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.NightModeHelper
import app.ui2.ReminderScheduler
import com.cyriro.android.R
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.Subscription
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class SettingsTabReducerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * AppPreferences takes SelectedExamData, so that object is created first, and the reducer's
     * dependencies share both instances.
     */
    private val selectedExamData = SelectedExamData(context)
    private val appPreferences = AppPreferences(context, selectedExamData)

    /**
     * Kotlin runs property initialisers in declaration order. This block reads context,
     * selectedExamData and appPreferences, so it must stay below them or it would see fields that
     * are not yet set.
     */
    private val reducer: SettingsTabReducer = run {
        val userExamState = UserExamState(selectedExamData)
        val tracker = AnalyticsTracker(userExamState, IntercomWrapper(), CrashReporter(), CustomerIOTracker(), appPreferences)
        val api = ApiClient(AppContextHolder(context), userExamState)
        // Schedulers.trampoline() runs each task on the calling thread, so datastore work started
        // by the reducer finishes inside the test's own call.
        val datastore = Datastore(
            api, SessionData(context), selectedExamData, appPreferences, FileStorage(context, tracker, api),
            ReminderScheduler(context, AlarmManagerWrapper(context)), CollapsibleCardStateObserver(context), DateTimeKt(),
            tracker, ContextHolder(context), Schedulers.trampoline(),
        )
        val resources = context.resources
        SettingsTabReducer(
            ResourceProvider(ExamFormatters(resources, 0), ExamFormatters(resources, 1), resources), datastore,
            selectedExamData, NightModeHelper, appPreferences, ExamVersionUpdateSource(datastore, selectedExamData), DeepLinkSource(),
        )
    }

    /**
     * Builds one exam's metadata, using the guid for its id, its key and its pointer. The 200 and
     * solvedCount 20 come back in the free card's text as 20 of 200. isFree is null unless a test
     * sets it.
     */
    private fun exam(guid: String, name: String, isFree: Boolean? = null) = ExamMetadata(
        "id-$guid", CompositeKey(guid, ExamVersion(1, 0, 0)), ParsePointer("Exam", guid), name, name, "About $name",
        emptyList(), 200, ParseDate(LocalDateTime.now().plusMonths(3)), false, null, null, null, null,
        solvedCount = 20, isFree = isFree,
    )

    private val current = exam("ABC", "Nursing")
    private val other = exam("DEF", "Pharmacy")
    /**
     * Both exams sit in the bundle, so a subscription to DEF counts as a purchase of another exam
     * in it.
     */
    private val bundle = AppBundle("Bundle", listOf(current, other))

    /**
     * Builds a subscription priced "$9.99" that ends expiresInDays from now. A negative count
     * gives one that has already ended, as with the −2 in the lapsed test.
     */
    private fun subscription(productId: String, expiresInDays: Long, autoRenews: Boolean, platform: ApiProductSkuType? = null) =
        Subscription(productId, "$9.99", ParseDate(LocalDateTime.now().plusDays(expiresInDays)), autoRenews, platform = platform)

    /**
     * Copies the reducer's current state instead of building a new one, so fields the tests leave
     * unset keep their defaults. The exam defaults to Nursing, premium to false and the
     * subscription list to empty.
     */
    private fun card(vararg subscriptions: Subscription, exam: ExamMetadata = current, premium: Boolean = false) =
        reducer.processItem(
            reducer.currentState().copy(bundle = bundle, examMetadata = exam, subscriptions = subscriptions.toList(), hasPremiumAccess = premium)
        )

    /**
     * Expected texts are formatted from the same resources, so the assertions follow the resource
     * values instead of copying them.
     */
    private fun string(id: Int, vararg args: Any) = context.getString(id, *args)

    @Test
    fun noCardWithoutABundleOrForAFreeExam() {
        // Without a bundle in the state there is no card, even though this exam is not free.
        assertNull(reducer.processItem(reducer.currentState().copy(examMetadata = current)).studyPlanCardRow)
        // The bundle is set here, but an exam flagged free still gets no card.
        assertNull(card(exam = exam("ABC", "Nursing", isFree = true)).studyPlanCardRow)
    }

    @Test
    fun anActiveSubscriptionShowsItsRenewalOrExpiryAndTheStoreToManageItIn() {
        // An Android subscription that renews and ends in 30 days, with premium access on.
        val renewing = card(subscription("abc", 30, autoRenews = true, platform = ApiProductSkuType.ANDROID), premium = true)
        val renewingCard = renewing.studyPlanCardRow as PremiumPrepCard
        assertEquals("$9.99/" + string(R.string.per_month), renewingCard.priceText)
        assertEquals(R.color.primaryColor, renewingCard.renewalDateTextColorRes)
        // Formatting the template with an empty argument leaves only its fixed text, so this
        // checks the label but not the date value.
        assertTrue(renewingCard.renewalDateText.startsWith(string(R.string.premiumprep_auto_renews_date_colon, "")))
        assertEquals(R.string.manage_in_google_play, renewingCard.sourceTextRes)
        assertEquals(R.id.manage_subscription, renewingCard.editSubscriptionActionId)
        assertTrue(renewingCard.editSubscriptionIsEnabled)
        // With premium access the upgrade row's slot is empty.
        assertEquals(SettingsTabStudyPlanRow.Spacer, renewing.itemRows[5])

        // Premium is off here, yet the unexpired subscription to the current exam still gives the
        // premium card. Because it does not renew, the date turns secondaryColor and editing is
        // disabled, and the iOS platform selects manage_in_app_store.
        val ending = card(subscription("ABC", 30, autoRenews = false, platform = ApiProductSkuType.IOS)).studyPlanCardRow as PremiumPrepCard
        assertEquals(R.color.secondaryColor, ending.renewalDateTextColorRes)
        assertEquals(R.string.manage_in_app_store, ending.sourceTextRes)
        assertFalse(ending.editSubscriptionIsEnabled)
    }

    @Test
    fun aLapsedSubscriptionIsExpiredWhenItWasRenewingAndCancelledWhenNot() {
        // The subscription ended two days ago. With autoRenews true the card shows the expired
        // text and a title that names the exam.
        val expired = card(subscription("ABC", -2, autoRenews = true)).studyPlanCardRow as PastSubscriptionCard
        assertEquals(R.string.premiumprep_expired, expired.endedTextRes)
        assertEquals(string(R.string.premiumprep_for_x_free_while_defaulting, "Nursing"), expired.title)

        // The same lapse without auto-renewal reads as cancelled instead.
        val cancelled = card(subscription("ABC", -2, autoRenews = false)).studyPlanCardRow as PastSubscriptionCard
        assertEquals(R.string.premiumprep_cancelled, cancelled.endedTextRes)
    }

    @Test
    fun withoutOneForThisExamTheFreeCardNamesTheOtherExamsBought() {
        // Only the other exam, DEF, has a subscription. The current exam therefore gets the free
        // card, with 20 of 200 questions and Pharmacy named as included.
        val free = card(subscription("DEF", 60, autoRenews = true, platform = ApiProductSkuType.ANDROID)).studyPlanCardRow as FreePrepCard
        assertEquals(string(R.string.x_free_questions_of_y_while_defaulting, 20, 200), free.questionBankText)
        assertEquals("Pharmacy " + string(R.string.included_parenthesized), free.otherPurchaseText.toString())
        assertTrue(free.otherPurchaseIsVisible)
        // The subscription for the other exam is the latest one, so its end date and store show.
        assertTrue(free.pastSubscriptionExpirationDateIsVisible)
        assertEquals(R.string.manage_in_google_play, free.pastSubscriptionSourceTextRes)

        // With no subscriptions there is no other purchase to name and no past end date to show.
        val none = card().studyPlanCardRow as FreePrepCard
        assertFalse(none.otherPurchaseIsVisible)
        assertFalse(none.pastSubscriptionExpirationDateIsVisible)
        // Without premium the upgrade row shows.
        assertEquals(R.id.upgrade, (card().itemRows[5] as SettingsTabStudyPlanRow.Item).id)
    }
}
