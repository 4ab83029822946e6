/*
 * Applies API and cache results to the Datastore, acting as an Rx Consumer through accept and as a
 * Function through apply, with type choosing the branch. As a consumer it stores referral info,
 * starts loading keyword definitions for the selected exam, or appends a receipt's subscription.
 * As a function it merges license-code subscriptions, returns a deferred cache reload, or stores a
 * fetched bundle and refreshes the selected exam's metadata from it. Each branch that changes
 * subscriptions or referral info updates memory and writes the same value to storage.
 */
package app.datastore

import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class SubscriptionUpdateHandler(val type: Int, val datastore: Datastore) : Function<Any, Any>, Consumer<Any> {
    override fun accept(obj: Any) {
        when (this.type) {
            1 -> {
                val referralInfo = obj as ReferralInfo
                val dataStore = this.datastore
                dataStore.referralInfo = referralInfo
                dataStore.referralInfoSubject.onNext(referralInfo)
                dataStore.persistence.writeToStorage(referralInfo, "ReferralInfo")
            }
            4 -> {
                val dataStore = this.datastore
                val selected = dataStore.selectedExamData.examMetadata
                val sessionToken = dataStore.examQuestions
                val token = selected?.id
                // Nothing happens unless an exam is selected and both examQuestions and the exam
                // id are non-null.
                if (selected != null && sessionToken != null && token != null) {
                    // The cached definitions, else (none cached) fetched ones.
                    val taskId = Single.defer(BundleTask(dataStore, selected, 0))
                    // The chain is subscribed here and onErrorComplete drops any final error, so
                    // the caller sees neither result nor failure. The work runs on ioScheduler,
                    // and results are delivered on observeScheduler.
                    taskId.onErrorResumeNext(KeywordDefinitionsFetch(dataStore, sessionToken, selected, token))
                        .subscribeOn(dataStore.ioScheduler)
                        .observeOn(dataStore.observeScheduler)
                        .onErrorComplete()
                        .subscribe()
                }
            }
            else -> {
                val response = obj as SubscribeWithGoogleReceiptResponse
                val dataStore = this.datastore
                // The receipt's subscription is appended without removing duplicates, unlike type
                // 0 in apply.
                val subscriptions = dataStore.subscriptions + response.result
                // Storage is written before the in-memory list is updated.
                dataStore.persistence.writeArrayToStorage("Subscriptions", subscriptions.toTypedArray())
                dataStore.setSubscriptions(subscriptions)
            }
        }
    }

    override fun apply(obj: Any): Any {
        return when (this.type) {
            0 -> {
                val activate = obj as ActivateLicenseCodeResponse
                // Activated subscriptions are appended, and distinct() keeps the first occurrence,
                // so subscriptions already held are not added twice.
                val examIds = activate.results.map { it.subscription }
                val dataStore = this.datastore
                val filtered = dataStore.subscriptions + examIds
                dataStore.setSubscriptions(filtered.distinct())
                // The list is read back after setSubscriptions, so storage receives exactly what
                // the datastore holds.
                val saved = dataStore.subscriptions
                dataStore.persistence.writeArrayToStorage("Subscriptions", saved.toTypedArray())
                Unit
            }
            2 -> {
                val dataStore = this.datastore
                // This returns a deferred Single instead of running the reload. The type 2 reload
                // of CachedDataTask happens on subscription, with results delivered on
                // observeScheduler.
                Single.defer(CachedDataTask(2, dataStore)).observeOn(dataStore.observeScheduler)
            }
            else -> {
                val bundleResp = obj as GetBundleResponse
                // Only the first bundle in the response is used. With none, the fetch fails
                // (NoSuchElementException) and the stored bundle stays as it was.
                val bundle = bundleResp.results.first()
                val dataStore = this.datastore
                dataStore.appBundle = bundle
                if (bundle != null) {
                    dataStore.bundleSubject.onNext(bundle)
                }
                val selectedExamData = dataStore.selectedExamData
                val selected = selectedExamData.examMetadata
                val persistence = dataStore.persistence
                if (selected != null) {
                    // The selected exam is replaced with the bundle's entry for the same
                    // compositeKey and persisted. If the bundle has no such entry, the old
                    // metadata stays.
                    val metadata = bundle.examMetadataFor(selected.compositeKey)
                    if (metadata != null) {
                        selectedExamData.examMetadata = metadata
                        persistence.writeToStorage(metadata, "ExamMetadata")
                    }
                }
                // The bundle is written even when no exam is selected, and it is also the
                // function's result.
                persistence.writeToStorage(bundle, "Bundle")
                bundle
            }
        }
    }
}
