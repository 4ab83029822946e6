/*
 * Reads and writes JSON files in the app's private internal storage, converting objects with the
 * Moshi instance taken from the API client. Typed reads and writes append ".json" to the given
 * name, log failures to analytics and rethrow them. Key-based calls build the file name from the
 * composite key's text and pass raw strings through without logging. Every public method is
 * synchronized on the instance, so calls through one FileStorage never interleave.
 */
package app.ui2

import android.content.Context
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ApiClient
import com.cyriro.android.api.common.CompositeKey
import com.squareup.moshi.internal.Util
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.reflect.KClass

class FileStorage(
    val context: Context,
    private val analytics: AnalyticsTracker,
    api: ApiClient,
) {
    private val moshi = api.moshi

    @Synchronized
    fun <T : Any> readArrayFromStorage(fileName: String, kClass: KClass<Array<T>>): Array<T> = try {
        val clazz = kClass.java
        val adapter = moshi.adapter<Array<T>>(clazz, Util.NO_ANNOTATIONS, null)
        // A JSON null literal makes fromJson return null, which becomes an IOException so it is
        // logged and thrown like any other read failure.
        adapter.fromJson(readFile("$fileName.json")) ?: throw IOException()
    } catch (e: Exception) {
        analytics.logLocalStorageError("readArrayFromStorage failed for $fileName.", e.message, e)
        throw e
    }

    @Synchronized
    fun readStorageFileForKey(compositeKey: CompositeKey): String {
        // Slashes become underscores because openFileInput only accepts a bare file name without
        // path separators; for example, key text "a/b" reads "a_b.json".
        val fileName = compositeKey.toString().replace('/', '_') + ".json"
        return readFile(fileName)
    }

    @Synchronized
    fun <T : Any> readFromStorage(kClass: KClass<T>, fileName: String, logOnError: Boolean): T = try {
        val clazz = kClass.java
        moshi.adapter<T>(clazz, Util.NO_ANNOTATIONS, null).fromJson(readFile("$fileName.json")) ?: throw IOException()
    } catch (e: Exception) {
        // Logging is skipped when logOnError is false, but the exception is rethrown either way.
        if (logOnError) analytics.logLocalStorageError("readFromStorage failed for $fileName", e.message, e)
        throw e
    }

    private fun readFile(fileName: String): String {
        val file = context.getFileStreamPath(fileName)
        // Checking first means a missing file gives a FileNotFoundException naming the full path.
        if (!file.exists()) throw FileNotFoundException("The local file was not found: ${file.path}")
        if (!file.canRead()) throw IOException("The local file could not be read: ${file.path}")
        val inputStream = context.openFileInput(fileName)
        return inputStream.bufferedReader().use { it.readText() }
    }

    @Synchronized
    fun writeArrayToStorage(fileName: String?, toWrite: Array<out Any>) {
        try {
            val adapter = moshi.adapter<Array<out Any>>(toWrite::class.java, Util.NO_ANNOTATIONS, null)
            writeFile(adapter.nullSafe().toJson(toWrite), "$fileName.json")
        } catch (e: Exception) {
            analytics.logLocalStorageError("writeArrayToStorage failed for $fileName", e.message, e)
            throw e
        }
    }

    @Synchronized
    fun writeForKey(compositeKey: CompositeKey, toWrite: String) {
        val fileName = compositeKey.toString().replace('/', '_') + ".json"
        writeFile(toWrite, fileName)
    }

    private fun writeFile(toWrite: String, fileName: String) {
        // MODE_PRIVATE replaces any existing content rather than appending to it.
        val outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        outputStream.bufferedWriter().use { it.write(toWrite) }
    }

    @Synchronized
    fun writeToStorage(toWrite: Any, fileName: String) {
        try {
            val adapter = moshi.adapter<Any>(toWrite::class.java, Util.NO_ANNOTATIONS, null)
            writeFile(adapter.nullSafe().toJson(toWrite), "$fileName.json")
        } catch (e: Exception) {
            analytics.logLocalStorageError("writeToStorage failed for $fileName.", e.message, e)
            throw e
        }
    }
}
