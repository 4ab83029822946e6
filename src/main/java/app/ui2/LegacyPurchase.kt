/*
 * An ExamSelectionBase case that carries the legacy purchase fragment's parameters.
 */
package app.ui2

import com.cyriro.android.authentication.common.LegacyPurchaseFragmentParams

data class LegacyPurchase(
    override val params: LegacyPurchaseFragmentParams
) : ExamSelectionBase()
