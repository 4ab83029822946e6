package widgets

/** The styles of PPLoadingButton; the buttonStyle attribute is an index into ALL. */
enum class ButtonStyle {
    FILLED,
    TINTED,
    DANGER;

    companion object {
        @JvmField
        val ALL: List<ButtonStyle> = entries
    }
}
