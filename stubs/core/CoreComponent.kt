// Stand-in for Customer.io's SDK component (io.customer.android), which no registry here serves:
// the one call that app/analytics/events makes. It keeps only whether it was initialized.
package core

object CoreComponent {
    var isInitialized = false
        private set

    fun initialize() {
        isInitialized = true
    }
}
