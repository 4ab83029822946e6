package app.model

/** A duration split into whole hours, minutes and seconds, as the results show it. */
data class TimeSpan(val hours: Int, val minutes: Int, val seconds: Int)
