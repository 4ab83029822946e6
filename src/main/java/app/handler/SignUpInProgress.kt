package app.handler

/** Emitted first while an account is being created. */
object SignUpInProgress
