// Stand-in for Customer.io's metric enum (io.customer.android), which no registry here serves.
// The events hold a metric as an Int: its position plus one, 0 for none (an enum that R8 unboxed).
package metrics

object MetricNames {
    private val names = listOf("Delivered", "Opened", "Converted", "Clicked")

    fun nameOf(metric: Int): String = if (metric == 0) "null" else names[metric - 1]
}
