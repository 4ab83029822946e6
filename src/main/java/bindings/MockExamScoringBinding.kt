package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Binding of the mock-exam scoring interstitial, whose views are only shown. */
class MockExamScoringBinding(private val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
