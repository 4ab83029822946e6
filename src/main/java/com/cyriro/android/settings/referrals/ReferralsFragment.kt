/*
 * Shows a referrals screen that runs either standalone or inside a sheet, chosen by the
 * "InsideSheet" argument. Inside a sheet, themeResId is null, the app bar is hidden and only
 * setUpWindow runs; otherwise the insets setup runs too. setUpViews passes UTM parameters, read
 * from the arguments or a default, to the ViewModel. It also registers this fragment as layout
 * listener on the root and scroll listener on the scroll view. Both callbacks recompute a shadow
 * that is visible only while more content lies below. onDestroyView removes the layout listener
 * added in setUpViews.
 */
package com.cyriro.android.settings.referrals

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.core.os.BundleCompat as BundleUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.api.UtmParams
import com.cyriro.android.widget.PPLoadingButton
import databinding.ReferralsBinding
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import app.referrals.ReferralsPresenter
import screens.ReferralsViewModel
import screens.UtmInput
import model.UtmContent as UtmMedium
import model.UtmSource
import views.ViewFinder
import app.ui2.CustomTabsTransformationMethod

class ReferralsFragment :
    BaseViewModelFragment<ReferralsViewModel, ReferralsBinding>(),
    View.OnLayoutChangeListener,
    NestedScrollView.OnScrollChangeListener {

    lateinit var presenter: ReferralsPresenter

    override fun getViewModelClass() = ReferralsViewModel::class.java

    /**
     * A missing argument bundle or key counts as false, so the fixed theme id is returned unless
     * the fragment was explicitly placed in a sheet.
     */
    override val themeResId: Int?
        get() = if (arguments?.getBoolean("InsideSheet", false) == true) null
        else 2132083225

    /**
     * canScrollVertically(1) tests downward scrolling. The shadow has alpha 1 while content
     * remains below and 0 once the bottom is reached or everything fits.
     */
    private fun updateScrollShadow() = with(binding!!) {
        shadow.alpha = if (scrollView.canScrollVertically(1)) 1f else 0f
    }

    fun getUtmParams(): UtmParams {
        // Falls back to APP_REFERRAL with SETTINGS when there are no arguments or nothing can be
        // read under "UtmParams".
        return arguments?.let { BundleUtils.getParcelable(it, "UtmParams", UtmParams::class.java) }
            ?: UtmParams(UtmSource.APP_REFERRAL, UtmMedium.SETTINGS)
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // The root's layout can change the content height without any scroll, which can add or
        // remove room to scroll, so the shadow is recomputed here too.
        updateScrollShadow()
    }

    override fun onDestroyView() {
        // Undoes the addOnLayoutChangeListener call from setUpViews, reading binding before the
        // base teardown runs.
        binding!!.root.removeOnLayoutChangeListener(this)
        super.onDestroyView()
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // A scroll changes whether content remains below, so the shadow state is refreshed.
        updateScrollShadow()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ReferralsBinding {
        val view = inflater.inflate(2131558496, container, false)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131361952
        // Ten children are looked up in a nested chain, and missingId is advanced before each
        // lookup. For example, if everything up to the scroll view exists but the legal text is
        // missing, the method falls through with missingId 2131362980.
        val appBar = ViewFinder.findChildViewById(2131361952, view) as AppBarLayout?
        if (appBar != null) {
            missingId = 2131362150
            val loadingButton = ViewFinder.findChildViewById(2131362150, view) as PPLoadingButton?
            if (loadingButton != null) {
                missingId = 2131362203
                val divider = ViewFinder.findChildViewById(2131362203, view)
                if (divider != null) {
                    missingId = 2131362356
                    val shadow = ViewFinder.findChildViewById(2131362356, view)
                    if (shadow != null) {
                        missingId = 2131362894
                        val bodyText = ViewFinder.findChildViewById(2131362894, view) as TextView?
                        if (bodyText != null) {
                            missingId = 2131362958
                            val scrollView = ViewFinder.findChildViewById(2131362958, view) as NestedScrollView?
                            if (scrollView != null) {
                                missingId = 2131362980
                                val legalText = ViewFinder.findChildViewById(2131362980, view) as TextView?
                                if (legalText != null) {
                                    missingId = 2131363025
                                    val secondLoadingButton =
                                        ViewFinder.findChildViewById(2131363025, view) as PPLoadingButton?
                                    if (secondLoadingButton != null) {
                                        missingId = 2131363178
                                        val button = ViewFinder.findChildViewById(2131363178, view) as Button?
                                        if (button != null) {
                                            missingId = 2131363218
                                            val toolbar =
                                                ViewFinder.findChildViewById(2131363218, view) as MaterialToolbar?
                                            if (toolbar != null) {
                                                // The root is cast to LinearLayout, and the ten
                                                // children are passed in the same order in which
                                                // they were looked up.
                                                return ReferralsBinding(view as LinearLayout, appBar, loadingButton,
                                                    divider, shadow, bodyText, scrollView, legalText,
                                                    secondLoadingButton, button, toolbar)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; the resource name of the first missing
        // child goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyInsets(insets: Insets) {
        binding!!.appBar.updatePadding(top = insets.top)
    }

    override fun setUpViews() {
        // Pass UTM params from navigation arguments to the ViewModel.
        viewModel.setInput(UtmInput(getUtmParams(), 1))
        // Uses the same "InsideSheet" test as themeResId, so the window setup matches the chosen
        // theme.
        if (arguments?.getBoolean("InsideSheet", false) == true) {
            ViewFinder.setUpWindow(this)
        } else {
            ViewFinder.setUpWindowInsets(this)
            ViewFinder.setUpWindow(this)
        }
        val referralsBinding = binding!!
        // The app bar is gone inside a sheet and visible otherwise, so applyInsets then pads a
        // hidden view.
        referralsBinding.appBar.isGone = arguments?.getBoolean("InsideSheet", false) == true
        // With both listeners in place, the shadow follows layout passes and scrolls from the
        // first layout onward.
        referralsBinding.root.addOnLayoutChangeListener(this)
        referralsBinding.scrollView.setOnScrollChangeListener(this)
        referralsBinding.legalText.apply {
            // LinkMovementMethod lets link spans in the legal text receive taps, while the
            // transformation method changes only how the text is displayed.
            transformationMethod = CustomTabsTransformationMethod()
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun providePresenter(): ReceiverHolder<ReferralsViewModel> = presenter

}
