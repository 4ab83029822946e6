/*
 * Builds a log message for a JSON syntax error only when invoked, with one of three prefixes
 * chosen by kind: 0 for a webview record, 1 for remote config read from storage, and any other
 * value for remote config.
 */
package app.replay

import com.google.gson.JsonSyntaxException

class ErrorMessageSupplier(val error: JsonSyntaxException, val kind: Int): () -> String {
    override fun invoke(): String =
        when (kind) {
            0 -> "[Webview] JSON syntax error in record: ${error.message}"
            1 -> "Error parsing remote config from storage: ${error.message}"
            else -> "Error parsing remote config: ${error.message}"
        }
}
