package v9


/** The exam detail's texts (kind picks the format). */
class TextFormatter(
    kind: Int,
)
