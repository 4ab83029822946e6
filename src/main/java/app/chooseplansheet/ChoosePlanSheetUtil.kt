package app.chooseplansheet

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.chooseplan.ChoosePlanFragment
import app.ui2.BillingClientWrapper
import app.ui2.DialogController
import com.cyriro.android.chooseplan.common.ChoosePlanParams

/**
 * Opens the choose-plan sheet over the current screen (the upgrade rows, upsells and onboarding call
 * it), with the params the sheet's view model reads as "Params". One sheet at a time: a second call
 * while one is shown does nothing.
 */
class ChoosePlanSheetUtil(
    val fragmentManager: FragmentManager,
    val billingClientWrapper: BillingClientWrapper,
    val dialogController: DialogController,
    val resources: Resources
) {
    fun show(params: ChoosePlanParams) {
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        ChoosePlanFragment().apply { arguments = bundleOf("Params" to params) }.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "ChoosePlanFragment"
    }
}
