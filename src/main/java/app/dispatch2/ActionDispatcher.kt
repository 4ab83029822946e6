/*
 * Dispatches one callback by an integer kind: kind 0 applies or closes the filter sheet, kind 7
 * fills the account detail fields, kind 8 navigates from the launch screen, and p reports the
 * outcome of an account deletion request. Each branch casts target and input to the types it
 * needs, so a kind paired with a mismatched target throws ClassCastException.
 */
package app.dispatch2

import android.os.Bundle
import android.os.Parcelable
import app.ui2.AccountDeletionDependencies as DeleteAccountHandler
import app.ui2.SnackbarHelper
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import databinding.AccountDetailsBinding
import errors.ErrorMessages
import presentation.AccountDetailsState
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import io.reactivex.rxjava3.functions.Consumer
import launch.LaunchPresenter
import sheet.FilterEffect

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
class ActionDispatcher :
    Consumer<Any> {

    /**
     * Selects the branch of accept; a value with no branch makes accept a no-op.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver of each action; the type it must have depends on kind.
     */
    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun accept(o1: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
            0 -> {
                val action = o1 as FilterEffect
                val binder = target as FilterSheetBinder
                when (action) {
                    is FilterEffect.ApplySelection -> {
                        // The filters go to the callback before the sheet is dismissed; if no
                        // callback is set, the selection is dropped but the sheet still closes.
                        val fragment = binder.view as FilterBottomSheetFragment
                        val filters = action.selected
                        val listener = fragment.applyCallback
                        listener?.invoke(filters)
                        fragment.dismiss()
                    }
                    FilterEffect.Dismiss -> {
                        binder.snackbarHelper.showSnackbarResource(2132017441)
                        (binder.view as FilterBottomSheetFragment).dismiss()
                    }
                    FilterEffect.Idle -> Unit
                }
            }
            7 -> {
                val details = o1 as AccountDetailsState
                val fragment = target as AccountDetailsFragment
                // Needs the view binding to be set; it throws otherwise.
                val binding = fragment.binding as AccountDetailsBinding
                binding.nameText.setText(details.name)
                binding.emailText.setText(details.email)
                binding.examText.setText(details.exam)
            }
            8 -> {
                // Kind 8 ignores its input value, so any emission triggers the navigation.
                val navController = ((target as LaunchPresenter).view as LaunchActivity).navController
                navController.navigate(2131361857, null, null)
            }
        }
    }

    /**
     * Takes a result and an error in the style of a two-argument callback; only the error is read,
     * and the result is ignored.
     */
    fun p(o1: Any?, e1: Throwable?) {
        val handler = target as DeleteAccountHandler
        if (e1 != null) {
            val dialogHelper = handler.deleteAccountRequestedDialogUtil
            val string = handler.resources.getString(2132017211)
            val message = ErrorMessages.format(string, e1)
            val onDeleteAccountTapped = handler::onDeleteAccountTapped
            val configs = arrayOf<Parcelable>(
                SimpleDialogFragment.ButtonConfig(2131362176, 2132017435, 2132083110, 2131099777),
                SimpleDialogFragment.ButtonConfig(2131362103, 2132017370, 2132083121, 2131099783)
            )
            // Dismissing any earlier dialog first keeps at most one tracked dialog on screen; the
            // state-loss variant avoids an exception if the host's state is already saved.
            dialogHelper.currentDialog?.dismissAllowingStateLoss()
            val fragment = SimpleDialogFragment()
            val bundle = Bundle()
            bundle.putInt("titleId", 2132017199)
            bundle.putString("message", message)
            bundle.putParcelableArray("buttonConfigs", configs)
            bundle.putBoolean("isCancelable", true)
            fragment.arguments = bundle
            fragment.show(dialogHelper.fragmentManager, "DeleteAccountRequestedErrorDialog")
            fragment.buttonClickListener = onDeleteAccountTapped
            // Stored so that the next failure can dismiss this dialog.
            dialogHelper.currentDialog = fragment
            // Returning here keeps the success snackbar from showing after a failure.
            return
        }
        handler.snackbarUtil.showSnackbarResource(2132017192)
    }
}
