package app.scores

import app.datastore.SubjectInfo
import com.cyriro.android.api.common.Answer

/**
 * The orders of the subject scores ([kind] 0 to 2, one per app.settings.SubjectOrder) and, kind 3,
 * answers grouped by question: a stable sort by it keeps each question's answers in the order
 * given, so the first of each is the latest when the answers come latest first.
 */
class ScoreComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> (a as SubjectInfo).subject.name.compareTo((b as SubjectInfo).subject.name, ignoreCase = true)
        1 -> (b as SubjectInfo).score.compareTo((a as SubjectInfo).score)
        2 -> (a as SubjectInfo).score.compareTo((b as SubjectInfo).score)
        else -> (a as Answer).questionSerial.compareTo((b as Answer).questionSerial)
    }

    companion object {
        /** By subject name. */
        @JvmField val PRIMARY = ScoreComparator(0)
        /** Highest score first. */
        @JvmField val SECONDARY = ScoreComparator(1)
        /** Lowest score first. */
        @JvmField val TERTIARY = ScoreComparator(2)
    }
}
