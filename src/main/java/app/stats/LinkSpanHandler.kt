package app.stats

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import io.reactivex.rxjava3.subjects.PublishSubject
import util.LinkSpan

/** Help links in the stats tab's texts: a tap on one is emitted on [spanClicks]. */
class LinkSpanHandler {
    val spanClicks: PublishSubject<LinkSpan> = PublishSubject.create()

    /** The text followed by a space and the tappable link text. */
    fun withLink(text: String, linkText: String, link: LinkSpan): CharSequence =
        SpannableStringBuilder(text).append(' ').also {
            val start = it.length
            it.append(linkText)
            it.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = spanClicks.onNext(link)
            }, start, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
