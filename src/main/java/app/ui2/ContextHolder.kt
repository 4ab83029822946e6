/*
 * Wraps one Android Context in a class that adds no behaviour.
 */
package app.ui2

import android.content.Context

class ContextHolder(val context: Context)
