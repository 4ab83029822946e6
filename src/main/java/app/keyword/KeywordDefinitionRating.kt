package app.keyword

/** The user's vote on a keyword definition; None is a cleared vote, stored like the others. */
enum class KeywordDefinitionRating {
    Like,
    Dislike,
    None
}
