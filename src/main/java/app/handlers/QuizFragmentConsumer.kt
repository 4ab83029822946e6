/*
 * Reacts to stream items for a take-quiz fragment. Kind 0 expects Unit and moves the motion layout
 * to a fixed state. Any other kind expects an image URL: it loads the URL into the photo view and
 * fades the overlay in, running helper runnables at the start and end of the fade.
 */
package app.handlers

import bindings.QuizScreenBinding
import io.reactivex.rxjava3.functions.Consumer
import com.cyriro.android.takequiz.TakeQuizFragment

class QuizFragmentConsumer(@JvmField val fragment: TakeQuizFragment, @JvmField val kind: Int) : Consumer<Any> {
    /**
     * Both branches force-unwrap the fragment's binding, so an item that arrives while binding is
     * null throws.
     */
    override fun accept(a: Any) {
        when (kind) {
            0 -> {
                (a as kotlin.Unit)
                val b = (fragment.binding!! as QuizScreenBinding).motionLayout
                b.transitionToState(2131361935)
            }
            else -> {
                val url = a as String
                (fragment.binding!! as QuizScreenBinding).photoView.setImageUrl(url)
                val layout = (fragment.binding!! as QuizScreenBinding).overlayLayout
                layout.animate().alpha(1.0f).withStartAction(LayoutVisibilityRunnable(layout, 1))
                    .withEndAction(QuizContainerVisibilityRunnable(fragment, 1)).start()
            }
        }
    }
}
