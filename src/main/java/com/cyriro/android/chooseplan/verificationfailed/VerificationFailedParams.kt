/*
 * Packs an onboarding flag and a purchase into a Parcel: the flag goes first as an int, then the
 * purchase writes its own fields after it.
 */
package com.cyriro.android.chooseplan.verificationfailed

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.ParcelablePurchase
import creators.VerificationFailedParamsCreator

data class VerificationFailedParams(
    val isOnboarding: Boolean,
    val parcelablePurchase: ParcelablePurchase
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as 1 and false as 0, so CREATOR must read this int before the purchase,
        // because a Parcel is read in the order it was written.
        dest.writeInt(if (isOnboarding) 1 else 0)
        parcelablePurchase.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationFailedParams> = VerificationFailedParamsCreator()
    }

}
