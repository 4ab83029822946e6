/*
 * Turns an exam selection into one Rx result: either loaded exam content or a marker that tells
 * the caller what to show instead. resolve narrows the app bundle's exam metadata that is valid
 * today by the kind of selection, then acts on how many entries remain. A single match goes
 * through loadExamContent. Versions of one exam give SelectExamVersion, other counts give
 * MultipleExams, and matched active purchases on the data-loader path give LegacyPurchase.
 */
package app.ui2

import app.collections.containsValue
import app.dataloader.DataLoaderResponseMapper
import app.datastore.Datastore
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.authentication.common.LegacyPurchaseFragmentParams
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.concurrent.TimeUnit

class ExamPurchaseResolver(
    private val datastore: Datastore,
    private val examContentLoader: ExamSwitcher,
    private val selectedExamData: SelectedExamData,
    private val currentDateTimeWrapper: DateTimeKt,
    private val ioScheduler: Scheduler
){


    fun resolve(examSelection: ExamSelection): Single<out Any> {
        // Without an app bundle nothing else is read, and the caller gets AppBundleMissing.
        val bundle = datastore.appBundle ?: return Single.just(AppBundleMissing)
        val enrolledSubscriptions = datastore.subscriptions
        val today = currentDateTimeWrapper.today()
        val currentExamMetadata = selectedExamData.examMetadata
        // A null examId asks for every exam metadata entry valid today rather than one exam's
        // versions; the latest, first and data-loader cases use this list.
        val allValidExamMetadata = bundle.examMetadataFor(
            today = today,
            currentExamMetadata = currentExamMetadata,
            examId = null
        )
        // SelectExamMetadata skips all bundle filtering and loads the given metadata directly.
        val examMetadata: List<ExamMetadata> = when(examSelection) {
            is SelectExamMetadata -> return loadExamContent(examSelection.examMetadata)
            is SelectExam -> {
                val examGuid = examSelection.examGuid
                val validExamMetadataForGuid = bundle.examMetadataFor(
                    today = today,
                    currentExamMetadata = currentExamMetadata,
                    examId = examGuid
                )
                // When no version is valid for the guid the result is MultipleExams, one version
                // is loaded, and two or more ask the user to pick a version named after the first.
                when(validExamMetadataForGuid.size) {
                    0 -> return Single.just(MultipleExams)
                    1 -> return loadExamContent(validExamMetadataForGuid.first())
                    else -> {
                        val selectExamVersion = SelectExamVersion(
                            examName = validExamMetadataForGuid.first().name,
                            examGuid = examGuid
                        )
                        return Single.just(selectExamVersion)
                    }
                }
            }
            ExamSelectionLatest,
            ExamSelectionFirst -> allValidExamMetadata
            ExamDataLoader -> {
                // Active subscriptions are matched to valid metadata by product id against
                // objectId, ignoring case. Subscriptions with no product id or no match drop out,
                // duplicates of one objectId collapse, and the newest exam date comes first.
                val purchasedExamMetadata = when(enrolledSubscriptions.isNullOrEmpty()) {
                    false -> {
                        enrolledSubscriptions
                            .filter(Subscription::isActive)
                            .mapNotNull { enrolledSubscription ->
                                enrolledSubscription.productId?.uppercase(Locale.ROOT)?.let { productId ->
                                    allValidExamMetadata.find { it.examInfo.objectId.equals(productId, true) }
                                }
                            }
                            .distinctBy { it.examInfo.objectId }
                            .sortedByDescending { it.examDate.dateTime }
                    }
                    true -> emptyList()
                }
                // When any purchase matched, the newest one fills the legacy purchase params,
                // along with every matched name and the number of distinct valid exams; otherwise
                // all valid metadata goes on to the count check.
                if (purchasedExamMetadata.isNotEmpty()) {
                    val firstExamMetadata = purchasedExamMetadata.first()
                    return Single.just(LegacyPurchase(
                        LegacyPurchaseFragmentParams(
                            bundle.name,
                            firstExamMetadata.name,
                            firstExamMetadata.shortName,
                            firstExamMetadata.description,
                            firstExamMetadata.subjects.size,
                            purchasedExamMetadata.map { it.name },
                            allValidExamMetadata.distinctBy { it.examInfo.objectId }.size
                        )
                    ))
                }
                allValidExamMetadata
            }
        }
        // Example: two entries that share objectId A give one distinct id and a SelectExamVersion
        // for A; entries A, A and B give two and end in MultipleExams; an empty list also ends in
        // MultipleExams.
        return when(examMetadata.size) {
            1 -> loadExamContent(examMetadata.first())
            else -> {
                val distinctExamMetadata = examMetadata.distinctBy { it.examInfo.objectId }
                when(distinctExamMetadata.size) {
                    1 -> {
                        val em = distinctExamMetadata.first()
                        Single.just(SelectExamVersion(
                            examName = em.name,
                            examGuid = em.examInfo.objectId
                        ))
                    }
                    else -> Single.just(MultipleExams)
                }
            }
        }
    }


    private fun loadExamContent(examMetadata: ExamMetadata): Single<out Any> {
        // The exam counts as purchased if its flag is true or the stored subscriptions contain its
        // examInfo, and DataLoaderResponseMapper receives that value.
        val isPurchased = examMetadata.flag == true || datastore.subscriptions.containsValue(examMetadata.examInfo)
        // The mapped response is emitted 500 ms late, with the delay timed on ioScheduler.
        return examContentLoader.switchExam(
            examMetadata,
            false,
            true
        ).map(DataLoaderResponseMapper(isPurchased)).delay(500, TimeUnit.MILLISECONDS, ioScheduler)
    }
}
