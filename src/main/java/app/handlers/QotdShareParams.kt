/*
 * Bundles a share URL and an exam GUID into one value-compared object.
 */
package app.handlers

data class QotdShareParams(
    val url: String,
    val examGuid: String,
)
