package app.login

/** The host of the log-in screen. */
interface LoginInteractor {
    /** Opens the screen that takes the code e-mailed to [email]. */
    fun openMagicLinkSent(email: String)

    fun navigateBack()
}
