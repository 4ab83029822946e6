package app.datastore

import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse

/**
 * accept handles types 1 and 4 plus a default case. apply handles types 0 and 2 plus a default
 * case.
 */
class SubscriptionUpdateHandler(val type: Int, val datastore: Datastore) : rc.g_2<Any, Any>, rc.e_2<Any> {
    override fun accept(obj: Any) {
        when (this.type) {
            1 -> {
                val referralInfo = obj as ReferralInfo
                val dataStore = this.datastore
                dataStore.referralInfo = referralInfo
                dataStore.referralInfoSubject.i(referralInfo)
                dataStore.persistence.write(referralInfo, "ReferralInfo")
            }
            4 -> {
                val dataStore = this.datastore
                val selected = dataStore.examPreferences.selectedExam
                val sessionToken = dataStore.examQuestions
                val token = selected?.id
                // The reload runs only when a selected exam, its id and the exam questions are all
                // present.
                if (selected != null && sessionToken != null && token != null) {
                    val taskId = Ac.b_2(1, BundleTask(dataStore, selected, 0))
                    gd.a_2.C(
                        Ac.g_2(taskId, com.google.firebase.messaging.q_2(dataStore, sessionToken, selected, token), 2)
                            .i(dataStore.subscribeScheduler),
                        dataStore.observeScheduler
                    ).e(Ac.h_2.a).f()
                }
            }
            else -> {
                val response = obj as SubscribeWithGoogleReceiptResponse
                val dataStore = this.datastore
                // Appends the new subscription, persists the list, then publishes it.
                val subscriptions = dataStore.subscriptions + response.subscription
                dataStore.persistence.writeArray("Subscriptions", subscriptions.toTypedArray())
                dataStore.setSubscriptions(subscriptions)
            }
        }
    }

    override fun apply(obj: Any): Any? {
        return when (this.type) {
            0 -> {
                val activate = obj as ActivateLicenseCodeResponse
                val examIds = activate.data.map { it.subscription }
                val dataStore = this.datastore
                // Merged without duplicates. The list written afterwards is read back from what
                // setSubscriptions kept.
                val filtered = dataStore.subscriptions + examIds
                dataStore.setSubscriptions(filtered.distinct())
                val saved = dataStore.subscriptions
                dataStore.persistence.writeArray("Subscriptions", saved.toTypedArray())
                Unit
            }
            2 -> {
                val dataStore = this.datastore
                // Schedules a reload of the selected exam's cached data, delivered on the observe
                // scheduler.
                gd.a_2.C(Ac.b_2(1, CachedDataTask(2, dataStore)), dataStore.observeScheduler)
            }
            else -> {
                val bundleResp = obj as GetBundleResponse
                // Only the first bundle in the response is used. With none, the stored bundle
                // becomes null.
                val bundle = bundleResp.bundles.firstOrNull()
                val dataStore = this.datastore
                dataStore.appBundle = bundle
                if (bundle != null) {
                    dataStore.bundleSubject.i(bundle)
                }
                val selectedExamData = dataStore.examPreferences
                val selected = selectedExamData.selectedExam
                val persistence = dataStore.persistence
                if (selected != null) {
                    val metadata = bundle!!.examMetadataFor(selected.compositeKey)
                    if (metadata != null) {
                        // Refreshes the selected exam from the new bundle and caches it under the
                        // key the exam load reads.
                        selectedExamData.updateSelectedExam(metadata)
                        persistence.write(metadata, "ExamMetadata")
                    }
                }
                persistence.write(bundle, "Bundle")
                bundle
            }
        }
    }
}
