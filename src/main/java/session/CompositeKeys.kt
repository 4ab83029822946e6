package session

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion

/**
 * The composite key in its text form, as SelectedExamData stores it under "CompositeKey"
 * ("guid/major.minor.patch", e.g. "ABC/1.2.3"), or null when the text is not of that form.
 */
fun parseCompositeKey(text: String): CompositeKey? {
    val guid = text.substringBeforeLast('/', "")
    val version = text.substringAfterLast('/').split('.').map { it.toIntOrNull() ?: return null }
    if (guid.isEmpty() || version.size != 3) return null
    return CompositeKey(guid, ExamVersion(version[0], version[1], version[2]))
}
