package app.ui2

import android.view.KeyEvent
import android.widget.TextView

class EditorActionObserver(
        val textView: TextView,
        val observer: oc.f_2<Unit>
) : lc.a_2(), TextView.OnEditorActionListener {

    /**
     * Detaches the listener so the TextView no longer reports to this observer.
     */
    override fun f() {
        textView.setOnEditorActionListener(null)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        try {
            if (!B.get()) {
                observer.i(Unit)
            }
        } catch (e: Exception) {
            // After an exception the error goes to the observer, and this listener is disposed.
            observer.onError(e)
            dispose()
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false
    }
}
