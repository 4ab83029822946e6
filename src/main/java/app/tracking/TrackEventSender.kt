/*
 * Sends one tracking request as a POST to the configured host's /track path and returns the
 * response text. The host and API key come from the stored JSON config, and the headers and body
 * come from HttpRequestParams. Each call opens and then closes its own connection.
 */
package app.tracking

import android.util.Base64
import app.config.ConfigSettings
import app.sdk.TrackingSdk
import app.settings.TrackingSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class TrackEventSender(
    private val presenter: TrackingPresenter,
    private val request: HttpRequestParams,
    private val settings: TrackingSettings,
) {
    /** The response text, or its failure; null when nothing was sent (no config or a bad host). */
    suspend operator fun invoke(scope: CoroutineScope): Result<String>? {
        val prefs = TrackingSdk.getInstance().storage().prefs
        val credentials = runCatching {
            // runCatching is inline, so this return leaves invoke itself: a missing config yields
            // null. A decode failure also becomes null through getOrNull.
            val configJson = prefs.getString("config_settings", null) ?: return null
            Json.decodeFromString(ConfigSettings.serializer(), configJson)
        }.getOrNull() ?: return null

        val path = "/track"
        val requestPath = if (path.startsWith("/")) path else "/$path"
        val url = StringBuilder()
            .append("https://").append(credentials.host).append(requestPath).toString()
        val connection = try {
            // A malformed host makes URL throw an IOException subclass, so null is returned and
            // nothing is sent.
            URL(url).openConnection() as HttpURLConnection
        } catch (e: IOException) {
            return null
        }

        val response: Result<String> = try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.requestMethod = "POST"
            connection.setRequestProperty("User-Agent", TrackingSdk.getInstance().userAgent().toString())

            // The API key becomes the Basic auth user name with an empty password; for example,
            // key abc becomes abc: before Base64 encoding without line breaks.
            val credentials = "${credentials.apiKey}:"
            val encodedCredentials = Base64.encodeToString(
                credentials.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP,
            )
            connection.setRequestProperty(
                /* key = */ "Authorization",
                /* value = */ "Basic $encodedCredentials",
            )

            // These are set after Authorization, so a request header with the same name replaces
            // it.
            for (header in request.headers) {
                connection.setRequestProperty(header.key, header.value)
            }

            val payload = request.body
            if (payload != null) {
                connection.doOutput = true
                connection.outputStream.use { stream ->
                    stream.write(payload.toByteArray(Charsets.UTF_8))
                }
            }

            val responseCode = connection.responseCode
            // inputStream throws on error codes, so errorStream is read instead; it can be null,
            // which gives empty text.
            val stream = try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            // Any code outside 200..299 becomes a failure carrying the code and the body text.
            if (responseCode < 200 || responseCode >= 300) {
                Result.failure(IOException("HTTP $responseCode: $text"))
            } else {
                Result.success(text)
            }
        } catch (e: IOException) {
            Result.failure(e)
        } finally {
            connection.disconnect()
        }
        return response
    }
}
