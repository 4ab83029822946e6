package app.ui2

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens web pages in a Custom Tab over the activity it was made with.
 */
class BrowserUtil(val context: Context) {

    fun open(url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
