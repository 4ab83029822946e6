package app.ui2

import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.launch.LaunchFixture
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchase resolution for an exam, through the resolver the started app injects. */
@RunWith(RobolectricTestRunner::class)
class ExamPurchaseResolverTest {

    @Test
    fun anExamCountsAsPurchasedOnlyWithAnActiveSubscriptionForIt() {
        val activity = LaunchFixture.launch().get()
        val exam = LaunchFixture.storeSession()
        val resolver = activity.component.examPurchaseResolverProvider.get() as ExamPurchaseResolver
        fun resolve(selection: ExamSelection): Any {
            val result = resolver.resolve(selection).test()
            LaunchFixture.idle(5000) { result.values().isNotEmpty() }
            return result.values().single()
        }
        // The stub grants nothing, so the exam loads unpaid.
        assertEquals(ExamSelectionExam(false), resolve(SelectExamMetadata(exam)))

        // A subscription for the exam (its ExamInfo id, in any case) counts while it runs.
        val expiresAt = ParseDate(LocalDateTime.now().plusDays(30))
        val subscription = Subscription(exam.examInfo.objectId.uppercase(), null, expiresAt, true)
        LaunchFixture.datastore.setSubscriptions(listOf(subscription))
        assertEquals(ExamSelectionExam(true), resolve(SelectExamMetadata(exam)))
        // Starting from the user's purchases, an enrolled exam goes to the legacy purchase screen.
        val legacy = resolve(ExamDataLoader) as LegacyPurchase
        assertEquals(listOf(exam.name), legacy.params.purchasedExamNames)

        val expired = subscription.copy(expiresAt = ParseDate(LocalDateTime.now().minusDays(1)))
        LaunchFixture.datastore.setSubscriptions(listOf(expired))
        assertEquals(ExamSelectionExam(false), resolve(SelectExamMetadata(exam)))
    }
}
