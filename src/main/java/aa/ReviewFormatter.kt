package aa


/** The resource list's texts (kind picks the format). */
class ReviewFormatter(
    kind: Int,
)
