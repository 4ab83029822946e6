/*
 * Builds the help screen by inflating its layout into a HelpBinding, padding the app bar for
 * window insets and filling a list with six setting rows through the adapter. Row clicks arrive on
 * the adapter's source stream, which setUpViews subscribes to and keeps as the disposable.
 * onDestroyView disposes that disposable, so setUpViews must have run first because the field is
 * lateinit.
 */
package com.cyriro.android.settings.help

import app.analytics.tracking.AnalyticsTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import app.chooseplan.ChoosePlanAdapter
import app.ui.base.BaseBindingFragment
import app.ui.dispatch.ClickHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.HelpBinding
import app.dispatch.ActionDispatcher
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import settingrows.SettingRow
import settingrows.SettingRowWithSubtitle
import views.ViewFinder
import app.ui2.BrowserUtil

class HelpFragment : BaseBindingFragment<HelpBinding>() {

    lateinit var navigator: AnalyticsTracker
    lateinit var browserUtil: BrowserUtil
    /**
     * setUpViews attaches this adapter to the list and subscribes to its source, so it must be
     * assigned before the views are set up.
     */
    lateinit var adapter: ChoosePlanAdapter<Int>
    lateinit var disposable: Disposable

    override val themeResId: Int?
        get() = 2132083244

    override fun onDestroyView() {
        // Disposing first means no click events are dispatched during the rest of the teardown.
        disposable.dispose()
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HelpBinding {
        val view = inflater.inflate(2131558483, container, false)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131361952
        // Each lookup runs only if the previous one found its view, and missingId is moved to the
        // next id just before each lookup. On a fall-through it therefore names the first absent
        // child. For example, if the app bar and divider exist but the list does not, missingId
        // ends as 2131362892.
        val appBar = ViewFinder.findChildViewById(2131361952, view) as AppBarLayout?
        if (appBar != null) {
            missingId = 2131362203
            val divider = ViewFinder.findChildViewById(2131362203, view)
            if (divider != null) {
                missingId = 2131362892
                val recyclerView = ViewFinder.findChildViewById(2131362892, view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363218
                    val toolbar = ViewFinder.findChildViewById(2131363218, view) as MaterialToolbar?
                    if (toolbar != null) {
                        // The layout root is cast to LinearLayout, so it must be one.
                        return HelpBinding(view as LinearLayout, appBar, divider, recyclerView, toolbar)
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; the id is turned into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyInsets(insets: Insets) {
        // Only the top inset is used, as app bar padding; the other sides are left untouched.
        binding!!.appBar.updatePadding(top = insets.top)
    }

    override fun setUpViews() {
        ViewFinder.setUpWindowInsets(this)
        ViewFinder.setUpWindow(this)
        val helpBinding = binding!!
        helpBinding.toolbar.setNavigationOnClickListener(ClickHandler(16, this))
        helpBinding.recyclerView.adapter = adapter
        // The rows are listed in fixed display order. The first and last rows take three ids, with
        // a subtitle, and the other four take two.
        adapter.submitList(listOf(
            SettingRowWithSubtitle(2131362398, 2132017559, 2132017560),
            SettingRow(2131362403, 2132017567),
            SettingRow(2131362399, 2132017561),
            SettingRow(2131362401, 2132017564),
            SettingRow(2131362402, 2132017565),
            SettingRowWithSubtitle(2131362400, 2132017562, 2132017563)
        ))

        // The subscription is made on the io scheduler, and each emitted item is passed to the
        // ActionDispatcher consumer.
        val clicks = adapter.source
            .subscribeOn(Schedulers.io())
        val observer = LambdaObserver(ActionDispatcher(17, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        clicks.subscribe(observer)
        // The LambdaObserver is itself the Disposable, so storing it lets onDestroyView cancel the
        // subscription.
        disposable = observer
    }
}
