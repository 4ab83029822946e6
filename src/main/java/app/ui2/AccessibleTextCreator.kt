/*
 * Rebuilds AccessibleText objects from a Parcel and creates empty arrays of them on request.
 */
package app.ui2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.cyriro.android.util.AccessibleText

class AccessibleTextCreator : Parcelable.Creator<AccessibleText> {
    override fun createFromParcel(parcel: Parcel): AccessibleText {
        val creator = TextUtils.CHAR_SEQUENCE_CREATOR
        // Both char sequences are read in the order they were written, and that order fixes which
        // constructor argument each one becomes.
        return AccessibleText(creator.createFromParcel(parcel), creator.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<AccessibleText?> {
        return arrayOfNulls(size)
    }
}
