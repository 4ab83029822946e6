package app.launch

import android.content.Intent
import app.datastore.CachedDataTask
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.ThemeStore
import app.ui2.BillingClientWrapper
import app.ui2.ExamUpdateChecker
import app.ui2.NetworkConnectivityMonitor
import app.ui2.AccountDeletionDependencies
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The launch presenter's interactor (SwitchingProvider's LaunchRouter): the stored session and
 * the connection state.
 */
class LaunchCoordinator(
    /** Where the selected exam is stored (its "CompositeKey"). */
    val userStorage: SelectedExamData,
    val datastore: Datastore,
    themeStore: ThemeStore,
    billingClientWrapper: BillingClientWrapper,
    /** The exam update dialogs' loader (ExamLoader's). */
    val examUpdateChecker: ExamUpdateChecker,
    val accountDeletion: AccountDeletionDependencies,
    /** The connection flag's updates, read by the launch presenter. */
    val remoteConfig: NetworkConnectivityMonitor,
    ioScheduler: Scheduler,
) {
    private val context = billingClientWrapper.context

    /** Sends the "reauth" broadcast, which takes the app back to the start while LaunchActivity is started. */
    fun reauth() = context.sendBroadcast(Intent("reauth").setPackage(context.packageName))

    /**
     * Succeeds once the stored session is loaded again from the cache: the signed-in user, then
     * the selected exam (or the one the bundle resolves to) and its cached data. With no stored
     * user it sends [reauth] on the main thread, once the activity has registered its receiver,
     * and completes empty.
     */
    @Suppress("UNCHECKED_CAST")
    val sessionReady: Maybe<Any> = Single.defer(CachedDataTask(0, datastore))
        .flatMap { Single.defer(CachedDataTask(1, datastore)) }
        .flatMap { exam ->
            (exam as Optional<ExamMetadata>).ifPresent { datastore.selectedExamData.examMetadata = it }
            Single.defer(CachedDataTask(2, datastore))
        }
        .observeOn(datastore.observeScheduler)
        .doOnError { reauth() }
        .onErrorComplete()
        .cache()

    /**
     * The start goes on once the session is ready: the selected exam's metadata is refreshed and an
     * update it brings is prompted for ([ExamLoader] kind 0).
     */
    fun proceed() = ExamLoader(this, 0).run()
}
