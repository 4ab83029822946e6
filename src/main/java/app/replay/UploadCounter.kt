/*
 * Restores today's upload count from a stored history string of the form date|count. The count is
 * kept only when the stored date equals today's date in yyyy-MM-dd form; otherwise it stays 0.
 */
package app.replay

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UploadCounter(val limit: Int, val storage: PersistentStorage, val sink: EventChannel) {
    var enabled = true
    var lastDate: String = ""
    var count: Int = 0
    init {
        val currentDateString = dateFormat.format(Date())
        val storedString = storage.prefs.getString(UPLOAD_HISTORY_KEY, null)
        if (storedString != null) {
            // The limit of 2 leaves any further pipes in the count part, so "d|5" gives date d and
            // count 5, and a non-numeric count becomes 0.
            val items = storedString.split("|", limit = 2)
            if (items.isNotEmpty()) {
                lastDate = items[0]
            }
            if (lastDate == currentDateString && items.size > 1) {
                count = items[1].toIntOrNull() ?: 0
            }
        }
    }
    
    companion object {
        val UPLOAD_HISTORY_KEY = "upload-history"
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
