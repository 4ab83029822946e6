package Fa

import android.content.res.Resources

/** Exam date texts (kind picks the format). */
class ExamDateFormatter(
    resources: Resources,
    kind: Int,
)
