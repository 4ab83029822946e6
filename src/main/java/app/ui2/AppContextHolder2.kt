/*
 * Holds a single Android Context, exposed as the read-only context property.
 */
package app.ui2

import android.content.Context

class AppContextHolder2(val context: Context)
