/*
 * Checks that BaseViewModelFragment ties its presenter to the fragment lifecycle. A fragment with
 * a pass-through view model and a presenter that records its calls is added to a Robolectric
 * activity. The test then checks that views are set up before the presenter subscribes, and that
 * pause and destroy dispose what the presenter created.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelFragmentTest {
    class TestViewModel : BaseViewModel<Int, Int, Int>() {
        /**
         * mapInput and processItem both return their argument unchanged.
         */
        override fun mapInput(input: Int) = input

        override fun processItem(item: Int) = item
    }

    /**
     * Records call order and keeps each Disposable handed out by createDisposable, so the test can
     * check it after pause.
     */
    class TestPresenter : ReceiverHolder<TestViewModel>() {
        val calls = mutableListOf<String>()
        val resumed = mutableListOf<Disposable>()

        override fun createState(viewModel: TestViewModel) = CompositeDisposable().also { calls += "createState" }

        override fun createDisposable(viewModel: TestViewModel) = Disposable.empty().also { resumed += it }
    }

    class TestFragment : BaseViewModelFragment<TestViewModel, ViewBinding>() {
        val presenter = TestPresenter()

        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
            val root = FrameLayout(inflater.context)
            // ViewBinding has only getRoot, so a lambda that returns the FrameLayout is enough.
            return ViewBinding { root }
        }

        override fun setUpViews() {
            presenter.calls += "setUpViews"
        }

        override fun providePresenter() = presenter

        override fun getViewModelClass() = TestViewModel::class.java
    }

    @Test
    fun presenterFollowsTheViewAndResume() {
        // setup() brings the activity to resumed, so commitNow takes the fragment through view
        // creation and resume right away.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = TestFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val presenter = fragment.presenter
        // Views are set up before the presenter subscribes, and one resume subscription is live.
        assertEquals(listOf("setUpViews", "createState"), presenter.calls)
        assertEquals(1, presenter.resumed.size)
        // Pausing disposes the subscription made on resume. Destroying disposes primary and clears
        // the binding.
        controller.pause()
        assertTrue(presenter.resumed.single().isDisposed)
        controller.destroy()
        assertTrue(presenter.primary!!.isDisposed)
        assertTrue(fragment._binding == null)
    }
}
