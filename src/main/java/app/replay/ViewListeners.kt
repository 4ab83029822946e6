/*
 * Keeps the listeners attached to one observed view, together with the window holding its touch
 * interceptor, so ReplayState.unobserve can remove them.
 */
package app.replay

import android.view.Window
import app.listeners.GlobalLayoutListener
import app.listeners.PreDrawListener

class ViewListeners(
    val preDrawListener: PreDrawListener,
    val globalLayoutListener: GlobalLayoutListener,
    val touchListener: nb.g_2,
    val window: Window
)
