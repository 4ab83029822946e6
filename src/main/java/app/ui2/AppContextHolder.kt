/*
 * Wraps an Android Context in one object that can be passed around.
 */
package app.ui2

import android.content.Context

class AppContextHolder(val context: Context)
