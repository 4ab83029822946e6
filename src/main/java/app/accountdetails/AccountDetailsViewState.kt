package app.accountdetails

/** What the account details screen shows and allows (ActionDispatcher kind 8 draws it). */
data class AccountDetailsViewState(
    val showFieldError: Boolean,
    val alertText: String,
    val showAlert: Boolean,
    val primaryText: String,
    val secondaryText: String,
    val showEditSubscription: Boolean,
    val showHelpCenter: Boolean,
    val showDeleteAccount: Boolean,
    val showCancelAccountDeletion: Boolean,
    val interactive: Boolean,
    val canSave: Boolean,
    val canEditSubscription: Boolean,
    val canDeleteAccount: Boolean,
)
