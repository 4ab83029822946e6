/*
 * Turns a TextView's editor actions into an Rx stream: each action sends Unit to the observer
 * until disposal. Disposing removes the listener, and MainThreadDisposable runs that removal on
 * the main thread.
 */
package app.ui2

import android.view.KeyEvent
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer

class EditorActionObserver(
        val textView: TextView,
        val observer: Observer<in Unit>
) : MainThreadDisposable(), TextView.OnEditorActionListener {

    override fun onDispose() {
        textView.setOnEditorActionListener(null)
    }

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        try {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        } catch (e: Exception) {
            observer.onError(e)
            dispose()
        }
        // Returning false leaves the action unconsumed, so the TextView's default handling still
        // runs.
        return false
    }
}
