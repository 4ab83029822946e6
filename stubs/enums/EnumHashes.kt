// Stand-in for the hash of Customer.io's metric enum (io.customer.android), which no registry here
// serves. The metric is held as an Int (see metrics.MetricNames); equal metrics hash alike, none as 0.
package enums

object EnumHashes {
    fun hashOf(metric: Int): Int = metric
}
