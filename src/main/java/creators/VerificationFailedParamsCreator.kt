/*
 * Rebuilds VerificationFailedParams from a Parcel by reading any nonzero int as true, then letting
 * the ParcelablePurchase creator read the rest. newArray returns the null-filled array that the
 * Parcelable.Creator contract asks for.
 */
package creators

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.ParcelablePurchase
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams
import kotlinx.parcelize.parcelableCreator

/** Reads VerificationFailedParams in the order writeToParcel writes them: the flag, then the purchase. */
class VerificationFailedParamsCreator : Parcelable.Creator<VerificationFailedParams> {
    override fun createFromParcel(source: Parcel): VerificationFailedParams =
        VerificationFailedParams(source.readInt() != 0, parcelableCreator<ParcelablePurchase>().createFromParcel(source))

    override fun newArray(size: Int): Array<VerificationFailedParams?> = arrayOfNulls(size)
}
