package app.datastore

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences where earlier versions of the app kept the signed-in user (UserId,
 * SessionToken, Username, Email, SignedUp, ...). They are read once to rebuild the user, then
 * cleared.
 */
class SessionData(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE)
}
