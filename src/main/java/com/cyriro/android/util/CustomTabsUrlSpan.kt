package com.cyriro.android.util

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent

/**
 * A link span that opens its URL in a Custom Tab instead of handing it to any browser.
 */
class CustomTabsUrlSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        CustomTabsIntent.Builder().build().launchUrl(widget.context, Uri.parse(url))
    }
}
