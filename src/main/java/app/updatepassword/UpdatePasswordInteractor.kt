package app.updatepassword

/** The host of the update password screen (LaunchActivity). */
interface UpdatePasswordInteractor {
    /** Leaves the screen, back to the one that opened it. */
    fun closeUpdatePassword()
}
