/*
 * Action carrying a non-null ParseUser, although ScreenState's user field is nullable.
 */
package app.settings

import com.cyriro.android.api.common.ParseUser

data class SetUser(val user: ParseUser) : StateAction()
