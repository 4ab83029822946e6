/*
 * Wires the update password screen to its view model. Back presses and the toolbar's up button
 * feed one subject that closes the screen. Each footer-button tap sends both field texts to
 * updatePassword, and the result sets each field's error flag, the footer text and, for SAVED or
 * FAILED, a snackbar. createState returns the disposables that hold every subscription it makes.
 */
package app.updatepassword

import android.content.res.Resources
import androidx.compose.material3.Text
import app.ui.base.ReceiverHolder
import app.ui2.DialogController
import app.ui2.SnackbarHelper
import com.cyriro.android.R
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import passwordflow.UpdatePasswordResult
import passwordflow.UpdatePasswordViewModel

/**
 * Saves the new password on the footer button: a field error marks its field and shows its text
 * under the fields; a save leaves the screen, a failure says so. Back and up leave the screen.
 */
class UpdatePasswordPresenter(
    private val view: UpdatePasswordFragment,
    private val interactor: UpdatePasswordInteractor,
    private val dialogController: DialogController,
    private val resources: Resources,
    private val snackbarHelper: SnackbarHelper,
) : ReceiverHolder<UpdatePasswordViewModel>() {

    override fun createState(viewModel: UpdatePasswordViewModel): CompositeDisposable {
        val binding = view.binding
        // The up button goes through backPressHolder, so up and back share the one close path
        // subscribed below.
        binding.toolbar.setNavigationOnClickListener { view.backPressHolder.onNext(Unit) }
        val disposables = CompositeDisposable()
        disposables.add(view.backPressHolder.subscribe { interactor.closeUpdatePassword() })
        // The button stays disabled until a result arrives. switchMapSingle drops an earlier
        // request still running when a new tap comes, so only the latest request updates the
        // screen.
        disposables.add(
            binding.passwordFooterButton.clicks()
                .doOnNext { binding.passwordFooterButton.isEnabled = false }
                .switchMapSingle {
                    // Both texts are read when the tap is handled, so they hold what the user
                    // typed last.
                    viewModel.updatePassword(
                        binding.passwordTextField.getText().toString(),
                        binding.confirmPasswordTextField.getText().toString(),
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    binding.passwordFooterButton.isEnabled = true
                    // Both flags are set again on every result, which clears an error from an
                    // earlier try; for example, PASSWORD_EMPTY followed by SAVED leaves neither
                    // field marked.
                    binding.passwordTextField.showError = result == UpdatePasswordResult.PASSWORD_EMPTY
                    binding.confirmPasswordTextField.showError = result == UpdatePasswordResult.PASSWORDS_DIFFER
                    // Only the two field errors have footer text. Any other result sets an empty
                    // string, so an old message disappears.
                    val error = when (result) {
                        UpdatePasswordResult.PASSWORD_EMPTY -> resources.getString(R.string.update_password_empty)
                        UpdatePasswordResult.PASSWORDS_DIFFER -> resources.getString(R.string.update_password_mismatch)
                        else -> ""
                    }
                    binding.composeFooter.setContent { Text(error) }
                    // SAVED shows its snackbar and then closes the screen. FAILED only shows its
                    // snackbar and keeps the screen with the typed fields.
                    when (result) {
                        UpdatePasswordResult.SAVED -> {
                            snackbarHelper.showSnackbarResource(R.string.update_password_saved)
                            interactor.closeUpdatePassword()
                        }
                        UpdatePasswordResult.FAILED -> snackbarHelper.showSnackbarResource(R.string.update_password_failed)
                        else -> Unit
                    }
                },
        )
        return disposables
    }
}
