package app.ui2

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Taps on referral links inside text, for whichever screen is listening.
 */
object TappableSpanEvents {
    @JvmField
    val clicks: PublishSubject<ReferralType> = PublishSubject.create()
}
