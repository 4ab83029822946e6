package app.ui2

import android.content.res.Resources
import app.datastore.Datastore
import io.reactivex.rxjava3.core.Scheduler

/** The launch interactor's helper. */
class QuestionHolder(
    datastore: Datastore,
    ioScheduler: Scheduler,
    clock: DateTimeKt,
    progressDialogHelper: ProgressDialogHelper,
    resources: Resources,
    snackbarHelper: SnackbarHelper,
)
