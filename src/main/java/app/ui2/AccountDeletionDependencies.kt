package app.ui2

import android.content.res.Resources
import app.datastore.Datastore
import app.dispatch2.ActionDispatcher
import com.cyriro.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler as IoScheduler

/**
 * Holds the collaborators that account deletion needs (SwitchingProvider group 0 case 11, the
 * launch interactor's), and asks the backend for the deletion.
 */
class AccountDeletionDependencies(
    val datastore: Datastore,
    val ioScheduler: IoScheduler,
    val currentDateTimeWrapper: DateTimeKt,
    val deleteAccountRequestedDialogUtil: ProgressDialogHelper,
    val resources: Resources,
    val snackbarUtil: SnackbarHelper,
) {
    /**
     * The account details' confirmed delete, or the error dialog's retry: requests the deletion as
     * of now; the answer goes to ActionDispatcher.p (a snackbar, or the error dialog again). The error
     * dialog's other button does nothing.
     */
    fun onDeleteAccountTapped(buttonId: Int) {
        if (buttonId != R.id.account_delete_confirm_delete_button && buttonId != R.id.account_delete_error_try_again) return
        datastore.requestAccountDeletion(currentDateTimeWrapper.currentDateTime())
            .subscribeOn(ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result, error -> ActionDispatcher(10, this).p(result, error) }
    }
}
