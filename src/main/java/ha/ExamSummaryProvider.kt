package ha


/** The exam summary's texts (kind picks the format). */
class ExamSummaryProvider(
    kind: Int,
)
