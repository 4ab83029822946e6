/*
 * A clickable text span that publishes its fixed ReferralType to TappableSpanEvents.clicks when
 * tapped. Equality and hashing use only that constant type, so all instances compare equal and
 * share one hash.
 */
package app.ui2

import android.text.style.ClickableSpan
import android.view.View

class TappableSpan : ClickableSpan() {

    val type: ReferralType = ReferralType.TEN_DAY_STREAK_REFERRAL

    override fun onClick(v: View) {
        TappableSpanEvents.clicks.onNext(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TappableSpan) return false

        return type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "TappableSpan(type=$type)"
    }
}
