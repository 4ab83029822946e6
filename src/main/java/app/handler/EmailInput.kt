package app.handler

/** The e-mail address an account is created with. */
data class EmailInput(val email: String)
