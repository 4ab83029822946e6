package settings

/**
 * The theme the user picked: follow the system, or always light or dark.
 */
enum class DisplayPreference {
    AUTO,
    LIGHT,
    DARK
}
