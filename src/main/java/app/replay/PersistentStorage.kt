/*
 * Appends serialized replay records to size-capped files in a private app directory, and keeps the
 * current file name and a rolling sequence number in shared preferences. writeData packs each
 * record with the replay's packing function, drops entries that fail to pack or contain the NUL
 * delimiter, and appends the rest as NUL-terminated text. When there is no current file, or
 * appending would pass the cap, createFileUri makes a new name from the session id and sequence
 * number, then advances and saves the counter. It also deletes the previous file if that file has
 * no entries. readEntries splits a file back into its non-empty entries.
 */
package app.replay

import android.content.Context
import android.content.SharedPreferences
import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplay
import java.io.File
import kotlin.text.Charsets

/**
 * A persistent [SessionStorage] implementation that stores session replay records in the file system.
 * 
 * @param replay The [SessionReplay] to get the packing function and sessionId from
 * @param context The [Context] used to open the preferences and the storage directory.
 */
class PersistentStorage(
    val replay: SessionReplay,
    context: Context,
    val sink: EventChannel
) : SessionStorage {
    val prefs: SharedPreferences = context.getSharedPreferences("amplitude-session-replay-$REPLAY_SEQUENCES_FILE_KEY", Context.MODE_PRIVATE)
    val directory: File = context.getDir("amplitude-session-replay", Context.MODE_PRIVATE)
    /**
     * Next sequence number for a file name; it is kept as a string in preferences so it survives
     * restarts.
     */
    var sequenceId: Int
    init {
        val storedSequenceId = prefs.getString(REPLAY_STORAGE_CURRENT_SEQUENCE_ID_KEY, null)
        sequenceId = storedSequenceId?.toInt() ?: 0
        if (storedSequenceId == null) {
            // The initial 0 is written only when nothing was stored, so later runs read it back
            // instead of resetting.
            putString(REPLAY_STORAGE_CURRENT_SEQUENCE_ID_KEY, sequenceId.toString())
        }
    }

    fun writeData(data: SerializableData) {
        val directory = directory
        val sink = sink
        val items = listOf(data)
        // The file named in preferences is reused; on the first write a new name is made, which
        // also advances the sequence.
        var fileUri = prefs.getString(FILE_URI_KEY, null)
        if (fileUri == null) {
            fileUri = createFileUri()
        }
        try {
            var totalSize = 0L
            val entries = items.map { item ->
                val entry = replay.packFn(item) as String?
                val logger = sink.logger
                if (entry == null) {
                    logger?.log("Failed to serialize data")
                    null
                } else if (!entry.contains(ENTRY_DELIMITER)) {
                    // Counts UTF-8 bytes and gives -1 if encoding throws.
                    val size = entry.byteSize
                    totalSize += size
                    sink.verbose(UploadEvent(size, 3))
                    entry
                } else {
                    logger?.log("Data contains delimiter, rejecting data")
                    Diagnostics.trackError("DelimiterInData", "PersistentStorage")
                    null
                }
            }
            // Rejected entries arrive as null and are dropped here, so entries "a" and "b" encode
            // as a, NUL, b, NUL.
            val json = encodeNullDelimitedList(entries)
            var file = File(directory, fileUri)
            // Rolls over when the current length plus this batch would pass 9 MiB; a file that
            // does not exist reports length 0, so a fresh name never rolls over on its own.
            if (file.length() + totalSize > MAX_FILE_SIZE) {
                file = File(directory, createFileUri())
            }
            // The file is missing when its name was just created or it was removed, so the parent
            // directory and file are made before appending.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            // An append failure is reported with code 5, while any other failure in writeData
            // reaches the outer catch with code 7.
            try {
                file.appendBytes(json)
                sink.debug(ParentWriteEvent(file))
            } catch (t: Throwable) {
                Diagnostics.trackError(t, "PersistentStorage")
                sink.error(StorageFailure(5, t))
            }
        } catch (t: Throwable) {
            sink.error(StorageFailure(7, t))
        }
    }

    /**
     * Names follow prefix-sessionId-sequence, so session 42 at sequence 3 gives
     * replay-sequence-42-3 and the counter becomes 4; the counter and the new name are both saved
     * before the old file is checked.
     */
    fun createFileUri(): String {
        val previousFileUri = prefs.getString(FILE_URI_KEY, null)
        val newFileUri = "${REPLAY_SEQUENCE_FILE_PREFIX}-${replay.sessionId}-${sequenceId}"
        sequenceId += 1
        putString(REPLAY_STORAGE_CURRENT_SEQUENCE_ID_KEY, sequenceId.toString())
        prefs.edit().putString(FILE_URI_KEY, newFileUri).apply()
        if (previousFileUri != null) {
            // A missing previous file makes readEntries return null, which counts as empty, so
            // deleteFile is called and reports it missing as well.
            val items = readEntries(previousFileUri)
            // Delete empty previous files when a new one is created
            if (items.isNullOrEmpty()) {
                deleteFile(previousFileUri)
            }
        }
        return newFileUri
    }

    /**
     * The whole file is split on NUL and empty pieces are dropped, so the trailing delimiter adds
     * no empty entry; a missing file is reported and gives null.
     */
    fun readEntries(fileUri: String): List<String>? {
        val directory = directory
        val sink = sink
        val file = File(directory, fileUri)
        if (!file.exists()) {
            sink.error(ErrorEvent(fileUri, 5))
            return null
        }
        val content = file.readText()
        return content.split(ENTRY_DELIMITER).filter { it.isNotEmpty() }
    }

    /**
     * A missing file is reported as an error event and nothing is deleted.
     */
    fun deleteFile(fileUri: String) {
        val directory = directory
        val sink = sink
        val file = File(directory, fileUri)
        if (!file.exists()) {
            sink.error(ErrorEvent(fileUri, 3))
            return
        }
        file.delete()
    }

    /**
     * apply stores the value in memory at once and writes it to disk in the background.
     */
    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        const val REPLAY_SEQUENCES_FILE_KEY = "replay-sequence"
        const val REPLAY_STORAGE_CURRENT_SEQUENCE_ID_KEY = "replay-storage-current-sequence-id"
        const val REPLAY_SEQUENCE_FILE_PREFIX = REPLAY_SEQUENCES_FILE_KEY
        /**
         * 9 × 1024 × 1024 bytes.
         */
        const val MAX_FILE_SIZE = 9437184L
        val FILE_URI_KEY = "persistent-storage-current-file-uri"
        /**
         * NUL character; entries that contain it are refused, so splitting a file on it recovers
         * each entry exactly.
         */
        val ENTRY_DELIMITER = "\u0000"
    }

    // Entries are separated and terminated by the delimiter; rejected entries are skipped.
    private fun encodeNullDelimitedList(entries: List<String?>): ByteArray = entries.filterNotNull().joinToString(ENTRY_DELIMITER, postfix = ENTRY_DELIMITER).toByteArray()

    private val String.byteSize: Long
        get() = try {
            toByteArray(Charsets.UTF_8).size.toLong()
        } catch (t: Throwable) {
            -1L
        }
}
