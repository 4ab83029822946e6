package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.PPLoadingButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * The views of the referrals screen (fragment_referrals): the share (primary) and copy
 * (secondary) buttons, the text, the legal text with its links and the scroll shadow.
 */
class ReferralsBinding(
    private val rootView: LinearLayout,
    val appBar: AppBarLayout,
    val primaryButton: PPLoadingButton,
    val divider: View,
    val shadow: View,
    val copyText: TextView,
    val scrollView: NestedScrollView,
    val legalText: TextView,
    val secondaryButton: PPLoadingButton,
    val button: Button,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
