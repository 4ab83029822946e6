package errors

/** Error texts shown to the user. */
object ErrorMessages {
    /** [text], followed by what the error itself says when it says anything. */
    @JvmStatic
    fun format(text: String, error: Throwable): String {
        val detail = error.message?.takeIf { it.isNotBlank() } ?: return text
        return "$text\n\n($detail)"
    }
}
