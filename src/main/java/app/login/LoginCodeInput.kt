package app.login

/** The e-mail address and the code e-mailed to it, to log in with. */
data class LoginCodeInput(val email: String, val code: String)
