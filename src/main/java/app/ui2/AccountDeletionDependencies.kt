package app.ui2

import android.content.res.Resources
import app.datastore.Datastore
import scheduling.IoScheduler

/**
 * Holds the collaborators that account deletion needs. It contains no logic.
 */
class AccountDeletionDependencies(
    val datastore: Datastore,
    val ioScheduler: IoScheduler,
    val currentDateTimeWrapper: DateTimeKt,
    val deleteAccountRequestedDialogUtil: PlainHolder,
    val resources: Resources,
    val snackbarUtil: SnackbarHelper,
)
