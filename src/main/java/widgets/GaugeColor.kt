package widgets

/** Colour of a level gauge: purple while in progress, green when done. */
enum class GaugeColor {
    PURPLE,
    GREEN,
}
