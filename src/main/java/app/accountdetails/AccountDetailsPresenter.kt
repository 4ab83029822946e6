/*
 * Shows the signed-in user's account screen from AccountDetailsViewModel and wires its controls.
 * The view model's details and view states are drawn on the main thread. Every typed name goes to
 * the view model's nameInput, and the view's isEditing flag follows whether it differs from the
 * saved name. Up and back drop an edit or leave, and the toolbar's save runs saveName. The
 * subscription, help, password and delete controls go to the browser, the interactor or the
 * confirm dialog.
 */
package app.accountdetails

import X9.AccountDetailsViewModel
import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.dispatch.ActionDispatcher
import app.review.Dispatcher
import app.ui.base.ReceiverHolder
import app.ui2.BrowserUtil
import app.ui2.DialogController
import app.ui2.SnackbarHelper
import com.cyriro.android.R
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The account details screen (FragmentFactory 21; ActionDispatcher 9 calls it the controller):
 * shows the user, exam and subscription; saves an edited name from the toolbar; back or up drops
 * an edit, else leaves; the subscription's store page, help and password rows; the delete-account
 * button asks first, then the host requests the deletion.
 */
class AccountDetailsPresenter(
    val view: AccountDetailsFragment,
    val interactor: AccountDetailsInteractor,
    val dialogPresenter: DialogController,
    val productDetailsStore: BrowserUtil,
    val analytics: AnalyticsTracker,
    val resources: Resources,
    val snackbarHelper: SnackbarHelper,
) : ReceiverHolder<AccountDetailsViewModel>() {

    /**
     * Every subscription goes into one CompositeDisposable, which is returned so all of the
     * screen's bindings end together.
     */
    override fun createState(viewModel: AccountDetailsViewModel): CompositeDisposable {
        val binding = view.binding
        val main = AndroidSchedulers.mainThread()
        // The field starts at the saved name, so viewStates' editing check holds false until the
        // user types something different.
        binding.textField.setText(viewModel.savedName)
        val disposables = CompositeDisposable()
        disposables.add(viewModel.details.observeOn(main).subscribe(app.dispatch2.ActionDispatcher(7, view)))
        disposables.add(viewModel.viewStates.observeOn(main).subscribe(ActionDispatcher(8, view)))
        // Each change updates isEditing before it reaches nameInput, and the view model's canSave
        // and showFieldError come from the same comparison.
        disposables.add(binding.textField.textChanges().map { it.toString() }.subscribe { name ->
            view.isEditing = name != viewModel.savedName
            viewModel.nameInput.onNext(name)
        })
        disposables.add(binding.toolbar.navigationClicks().subscribe(view.sharedHelper::onNext))
        // Presses are ignored while interaction is off. With an edit pending, resetting the text
        // re-enters the text-change path, which clears isEditing.
        disposables.add(view.sharedHelper.filter { view.interactionEnabled }.subscribe {
            if (view.isEditing) binding.textField.setText(viewModel.savedName) else interactor.closeAccountDetails()
        })
        // switchMapSingle drops a save still running when save is tapped again. An error becomes
        // false, so one failed save does not end the stream. A successful save clears isEditing; a
        // failed one keeps the edit.
        disposables.add(
            binding.toolbar.itemClicks().filter { it.itemId == R.id.account_details_save }
                .filter(Dispatcher(9, view))
                .switchMapSingle { viewModel.saveName().map { true }.onErrorReturnItem(false) }
                .observeOn(main)
                .subscribe { saved ->
                    view.isEditing = !saved
                    snackbarHelper.showSnackbarResource(if (saved) R.string.account_details_saved else R.string.account_details_save_failed)
                },
        )
        // Opens the store's subscriptions page in the browser; the subscription itself is not
        // changed here.
        disposables.add(binding.editSubscription.clicks().subscribe {
            productDetailsStore.open("https://play.google.com/store/account/subscriptions")
        })
        // Cancelling a deletion request goes to help, the same as the help-center row.
        disposables.add(binding.helpCenter.clicks().mergeWith(binding.cancelAccountDeletion.clicks()).subscribe { interactor.openHelp() })
        disposables.add(binding.bottomRow.clicks().subscribe { interactor.openUpdatePassword() })
        disposables.add(binding.deleteAccount.clicks().subscribe(ActionDispatcher(9, this)))
        // The host is asked to delete the account only when the confirm dialog's delete button is
        // pressed.
        disposables.add(dialogPresenter.observeResult(R.id.account_delete_confirm_delete_button).subscribe { interactor.deleteAccount() })
        return disposables
    }

    /**
     * Only records the screen view, so there is nothing to dispose.
     */
    override fun createDisposable(viewModel: AccountDetailsViewModel): Disposable {
        analytics.trackScreenView("Account Details")
        return Disposable.empty()
    }
}
