package app.login

import com.cyriro.android.util.AccessibleText

/** Why a login did not go through. */
enum class LoginErrorType { BLANK_CODE, INVALID_CODE }

/** A failed login, with the message for the code field. */
data class LoginResult(val errorType: LoginErrorType, val text: AccessibleText)

/** Emitted first while a login (or a code request) is in progress. */
object LoginErrorMapper
