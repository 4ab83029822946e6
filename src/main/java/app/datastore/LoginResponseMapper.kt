/*
 * Turns the result of a log-in with an e-mailed code into a ParseUser, copying its fields across
 * one for one.
 */
package app.datastore

import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.response.LoginWithCodeResponse
import io.reactivex.rxjava3.functions.Function

/** The user a log-in with an e-mailed code gives (ResponseHandler's code-login kind). */
class LoginResponseMapper(val datastore: Datastore) : Function<LoginWithCodeResponse, ParseUser> {

    override fun apply(response: LoginWithCodeResponse): ParseUser = with(response.result) {
        // Arguments are positional, so their order must follow ParseUser's constructor; createdAt
        // alone is unwrapped to its dateTime.
        ParseUser(
            userId, sessionToken, username, email, firstName, lastName, createdAt.dateTime,
            deleteRequestedDate, currentOrganization, currentUserExamMetadata, onboardingCompleted,
        )
    }
}
