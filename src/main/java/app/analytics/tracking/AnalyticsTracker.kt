/*
 * Routes app activity to several SDKs: Crashlytics user ids and non-fatal reports,
 * Analytics.tracker events, Customer.io identity and events, and the Intercom messenger. The QotD,
 * referral and sunset events read the user that identifyUser stores in the shared UserExamState.
 * Calls made before identifyUser therefore lack the user-derived properties or, for sunset, send
 * nothing. Those events also read the selected exam from the same state and carry fixed client
 * identification properties. The log methods build a string key map and pass it, with the
 * throwable, to CrashReporter.recordNonFatal.
 */
package app.analytics.tracking

import app.datastore.AppPreferences
import app.ui2.DateFormats
import app.util.EmailUtils
import com.cyriro.android.api.common.ParseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import io.intercom.android.sdk.Intercom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import p5.Analytics
import p5.EventBuilder
import p5.ReferralAction
import p5.ReferralSource

class AnalyticsTracker(
    val amplitudeWrapper: UserExamState,
    val intercomWrapper: IntercomWrapper,
    val crashlyticsWrapper: CrashReporter,
    val customerIOWrapper: CustomerIOTracker,
    val appPreferences: AppPreferences
) {
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME

    fun presentIntercom() {
        Intercom.client().present()
    }

    /**
     * The user's objectId is the id given to Crashlytics, Analytics.tracker and Customer.io, and
     * the email goes to EventBuilder. Storing the user on amplitudeWrapper is what supplies the
     * later QotD, referral and sunset events, and a newer call replaces it.
     */
    fun identifyUser(user: ParseUser) {
        FirebaseCrashlytics.getInstance().setUserId(user.objectId)
        amplitudeWrapper.user = user
        Analytics.tracker.identify(user.objectId, EventBuilder(user.email))
        CustomerIO.instance().identify(user.objectId)
    }

    /**
     * The Amplitude "Screen View" event is sent only when the tracker exposes an Amplitude client.
     * The Customer.io event is sent regardless, using the screen name itself as the event name.
     */
    fun trackScreenView(screenName: String) {
        val amplitudeClient = Analytics.tracker.amplitudeClient
        if (amplitudeClient != null) {
            amplitudeClient.track(
                "Screen View",
                mapOf(
                    "screenName" to screenName,
                    "platform" to "Android"
                )
            )
        }
        customerIOWrapper.trackEvent(screenName)
    }

    fun trackSlideUpModal() {
        customerIOWrapper.trackEvent(
            event = "Slide Up Modal"
        )
    }

    fun trackQotdShared() {
        // Every link is null-safe, so missing exam metadata or a missing key yields null. A
        // present guid is uppercased, so "ab12" becomes "AB12".
        val examGuid = amplitudeWrapper.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase()
        val user = amplitudeWrapper.user
        val organizationId = user?.organization?.objectId
        val userDomain = user?.email?.let { EmailUtils.domainOf(it) }
        val event = EventBuilder()
        event.eventType = "QotD Shared"
        // Each optional property is spread from a one-element or empty array, so a null value
        // drops the key instead of storing null. For example, a user with no organization produces
        // a map without organizationId.
        event.eventProperties = mapOf(
            "bundleId" to "YOUR_BUNDLE_ID",
            "client" to "Android",
            "clientAppId" to "com.example.android.medical",
            "clientVersion" to "3.23.1",
            *(if (examGuid != null) arrayOf("examGuid" to examGuid) else emptyArray<Pair<String, String>>()),
            *(if (organizationId != null) arrayOf("organizationId" to organizationId) else emptyArray<Pair<String, String>>()),
            *(if (userDomain != null) arrayOf("userDomain" to userDomain) else emptyArray<Pair<String, String>>())
        )
        Analytics.tracker.track(event)
    }

    /**
     * Builds the same properties as trackQotdShared plus the referral action and source values.
     * The optional exam, organization and domain keys are again left out when null.
     */
    fun trackReferralShared(
        referralSource: ReferralSource,
        referralAction: ReferralAction
    ) {
        val examGuid = amplitudeWrapper.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase()
        val user = amplitudeWrapper.user
        val organizationId = user?.organization?.objectId
        val userDomain = user?.email?.let { EmailUtils.domainOf(it) }
        val event = EventBuilder()
        event.eventType = "Referral Shared"
        event.eventProperties = mapOf(
            "bundleId" to "YOUR_BUNDLE_ID",
            "client" to "Android",
            "clientAppId" to "com.example.android.medical",
            "clientVersion" to "3.23.1",
            *(if (examGuid != null) arrayOf("examGuid" to examGuid) else emptyArray<Pair<String, String>>()),
            *(if (organizationId != null) arrayOf("organizationId" to organizationId) else emptyArray<Pair<String, String>>()),
            "referralAction" to referralAction.value,
            "referralSource" to referralSource.value,
            *(if (userDomain != null) arrayOf("userDomain" to userDomain) else emptyArray<Pair<String, String>>())
        )
        Analytics.tracker.track(event)
    }

    /**
     * Sends nothing unless both a user and selected exam metadata are present. In that case
     * examGuid, examName and userDomain are always included, and organizationId only when
     * non-null. discontinueDateString is put in as given, even when null. sunsetDate is time
     * formatted with DateFormats.dateFormatter.
     */
    fun trackSunsetMessage(
        type: SunsetType,
        time: LocalDateTime,
        discontinueDateString: String?
    ) {
        val sunsetDate = DateFormats.dateFormatter.format(time)
        val user = amplitudeWrapper.user
        val examMetadata = amplitudeWrapper.selectedExamData.examMetadata
        if (user != null && examMetadata != null) {
            val examGuid = examMetadata.compositeKey.examGuid.uppercase()
            val organizationId = user.organization?.objectId
            val userDomain = EmailUtils.domainOf(user.email)
            val event = EventBuilder()
            event.eventType = "Student Sunset Message Triggered"
            event.eventProperties = mapOf(
                "bundleId" to "YOUR_BUNDLE_ID",
                "client" to "Android",
                "clientAppId" to "com.example.android.medical",
                "clientVersion" to "3.23.1",
                "discontinueDateString" to discontinueDateString,
                "examGuid" to examGuid,
                "examName" to examMetadata.name,
                *(if (organizationId != null) arrayOf("organizationId" to organizationId) else emptyArray<Pair<String, String>>()),
                "sunsetDate" to sunsetDate,
                "sunsetMessagingType" to type.messagingType.value,
                "userDomain" to userDomain
            )
            Analytics.tracker.track(event)
        }
    }

    /**
     * The counts are turned into strings because recordNonFatal takes only string values. A null
     * reason is reported as "Unknown".
     */
    fun logQuizSubmissionError(
        message: String,
        answerCount: Int,
        retryCount: Int,
        reason: String?,
        throwable: Throwable
    ) {
        CrashReporter.recordNonFatal(
            customKeys = mapOf(
                "errorType" to "QuizSubmission",
                "message" to message,
                "answerCount" to answerCount.toString(),
                "retryCount" to retryCount.toString(),
                "reason" to (reason ?: "Unknown")
            ),
            throwable = throwable
        )
    }

    fun logLocalStorageError(
        message: String,
        reason: String?,
        exception: Exception
    ) {
        CrashReporter.recordNonFatal(
            customKeys = mapOf(
                "errorType" to "LocalStorage",
                "message" to message,
                "reason" to (reason ?: "Unknown")
            ),
            throwable = exception
        )
    }

    /**
     * Unlike the other log methods, message may be null and is passed on unchanged; only reason
     * gets the "Unknown" fallback.
     */
    fun logDataSyncError(
        message: String?,
        reason: String?,
        throwable: Throwable
    ) {
        CrashReporter.recordNonFatal(
            customKeys = mapOf(
                "errorType" to "DataSync",
                "message" to message,
                "reason" to (reason ?: "Unknown")
            ),
            throwable = throwable
        )
    }

    /**
     * Every report is tagged with the fixed domain "loadExamContent" and carries no reason key.
     */
    fun logExamContentError(
        message: String,
        throwable: Throwable,
    ) {
        CrashReporter.recordNonFatal(
            customKeys = mapOf(
                "errorType" to "ExamContent",
                "message" to message,
                "domain" to "loadExamContent"
            ),
            throwable = throwable
        )
    }
}
