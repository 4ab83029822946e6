/*
 * Builds a ChoosePlanViewModel2 and all of its dependencies from the app's own classes over a
 * given Context, and builds store ProductDetails from JSON for tests. viewModel creates one
 * SelectedExamData and one AppPreferences and hands those same instances to the tracker, the
 * Datastore and the view model, so all of them read one exam selection. The Datastore gets the
 * trampoline scheduler, which runs its Rx work on the calling thread. product writes one
 * subscription with one base plan and one pricing phase, then passes it to the library's
 * non-public String constructor.
 */
package app.chooseplan

import android.content.Context
import androidx.lifecycle.SavedStateHandle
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
import app.ui2.AlarmManagerWrapper
import app.ui2.AppContextHolder
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContextHolder
import app.ui2.DateTimeKt
import app.ui2.FileStorage
import app.ui2.ReminderScheduler
import com.android.billingclient.api.ProductDetails
import io.reactivex.rxjava3.schedulers.Schedulers

/** Builds ChoosePlanViewModel2 the way the app's view-model provider does (SwitchingProvider V3). */
object ChoosePlanTestSetup {
    fun viewModel(context: Context, savedStateHandle: SavedStateHandle): ChoosePlanViewModel2 {
        val selectedExamData = SelectedExamData(context)
        val appPreferences = AppPreferences(context, selectedExamData)
        // The tracker and the api below share this UserExamState.
        val userExamState = UserExamState(selectedExamData)
        val analytics = AnalyticsTracker(userExamState, IntercomWrapper(), CrashReporter(), CustomerIOTracker(), appPreferences)
        val api = ApiClient(AppContextHolder(context), userExamState)
        // Schedulers.trampoline() makes each Datastore chain finish before the subscribing call
        // returns, so a test can read results straight after a blocking call.
        val datastore = Datastore(
            api, SessionData(context), selectedExamData, appPreferences, FileStorage(context, analytics, api),
            ReminderScheduler(context, AlarmManagerWrapper(context)), CollapsibleCardStateObserver(context),
            DateTimeKt(), analytics, ContextHolder(context), Schedulers.trampoline()
        )
        return ChoosePlanViewModel2(
            savedStateHandle,
            AccessibleTextFormatter(context.resources, 0),
            datastore,
            analytics,
            appPreferences,
            selectedExamData
        )
    }

    /** Product details as the store sends them; only a test hands the app any. */
    fun product(id: String, micros: Long, currency: String, formatted: String, period: String): ProductDetails {
        // Values are put in without escaping, so none may contain a quote. micros are millionths
        // of the currency unit: 9_990_000 is 9.99. period is an ISO 8601 duration such as P1M or
        // P1Y.
        val json = """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"",
            "subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"token","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":$micros,"priceCurrencyCode":"$currency",
            "formattedPrice":"$formatted","billingPeriod":"$period","recurrenceMode":1}]}]}"""
        // The String constructor is not public, so it is opened by reflection. It parses the JSON,
        // so a malformed string fails here rather than later.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance(json)
    }
}
