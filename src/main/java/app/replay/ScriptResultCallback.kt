/*
 * Receives a WebView script's result and records in the shared state whether the result was
 * exactly the string "true". Any other value, null included, is logged as an error and marks the
 * script as failed.
 */
package app.replay

import android.webkit.ValueCallback
import android.webkit.WebView

class ScriptResultCallback(
    val owner: WebViewOwner, 
    val state: WebViewState, 
    val webView: WebView
) : ValueCallback<String?> { 
    override fun onReceiveValue(value: String?) {
        val owner = owner
        val state = state
        val webView = webView
        val string = value
        val sink = owner.sink
        val succeeded: Boolean
        if (string == "true") {
            sink.debug(WebViewEvent(webView, string, 0))
            succeeded = true
        } else {
            sink.error(WebViewEvent(webView, string, 1))
            succeeded = false
        }
        state.scriptSucceeded = succeeded
    }
}
