package app.accountdetails

/** The host of the account details screen (LaunchActivity). */
interface AccountDetailsInteractor {
    /** Leaves the screen, back to the one that opened it. */
    fun closeAccountDetails()

    fun openHelp()

    fun openUpdatePassword()

    /** Asks the backend to delete the signed-in user's account (confirmed by the user). */
    fun deleteAccount()
}
