/*
 * Sets up a study reminders screen by inflating and binding seven child views under a LinearLayout
 * root. setUpViews adds a back-press callback tied to the view lifecycle, registers a permission
 * request launcher and configures the list with the adapter, no item animator and a spacing
 * decoration. Window insets pad the top of the app bar, and onVisibilityChanged pads the bottom of
 * the root. The launcher is created in setUpViews and unregistered in onDestroyView, so the two
 * must pair up for each view.
 */
package com.cyriro.android.settings.studyreminders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.chooseplan.BackPressedCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.StudyRemindersBinding
import app.widget.SpacingDecoration as SpacingItemDecoration
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import reminders.StudyRemindersAdapter
import app.studyreminders.StudyRemindersPresenter
import reminders.StudyRemindersViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import app.taskexecutors.MultiTypeFactory
import views.ViewFinder

class StudyRemindersFragment : BaseViewModelFragment<StudyRemindersViewModel, StudyRemindersBinding>() {

    lateinit var presenter: StudyRemindersPresenter
    lateinit var adapter: StudyRemindersAdapter
    /**
     * This field is reassigned on every setUpViews call and unregistered on every onDestroyView
     * call.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<*>

    override fun getViewModelClass() = StudyRemindersViewModel::class.java

    /**
     * Returned as themeResId; it is the same constant that HelpFragment returns.
     */
    private val titleResId = 2132083244
    private var firstRun = true
    val disposables = PublishSubject.create<Any>()

    /**
     * Created once per fragment instance but added in setUpViews with viewLifecycleOwner, so the
     * dispatcher drops it when each view is destroyed.
     */
    private val onBackPressedCallback = BackPressedCallback(8, this)

    override val themeResId: Int?
        get() = titleResId

    override fun onDestroyView() {
        // Requires setUpViews to have assigned the launcher, because the field is lateinit.
        requestPermissionLauncher.unregister()
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): StudyRemindersBinding {
        val view = inflater.inflate(2131558503, container, false)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131361952
        // The seven children are looked up in a nested chain, and missingId is advanced before
        // each lookup. For example, if the image view is found but the text view below it is not,
        // the method falls through with missingId 2131362719.
        val appBar = ViewFinder.findChildViewById(2131361952, view) as AppBarLayout?
        if (appBar != null) {
            missingId = 2131362203
            val divider = ViewFinder.findChildViewById(2131362203, view)
            if (divider != null) {
                missingId = 2131362718
                val imageView = ViewFinder.findChildViewById(2131362718, view) as ImageView?
                if (imageView != null) {
                    missingId = 2131362719
                    val textView = ViewFinder.findChildViewById(2131362719, view) as TextView?
                    if (textView != null) {
                        missingId = 2131362744
                        val button = ViewFinder.findChildViewById(2131362744, view) as Button?
                        if (button != null) {
                            missingId = 2131362892
                            val recyclerView = ViewFinder.findChildViewById(2131362892, view) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = 2131363218
                                val toolbar = ViewFinder.findChildViewById(2131363218, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // The root must be a LinearLayout, and the arguments follow
                                    // the lookup order.
                                    return StudyRemindersBinding(view as LinearLayout, appBar, divider, imageView,
                                        textView, button, recyclerView, toolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onVisibilityChanged(bottomInset: Int) {
        // The whole content is lifted by bottomInset, and a value of 0 clears the bottom padding.
        binding!!.root.updatePadding(bottom = bottomInset)
    }

    override fun applyInsets(insets: Insets) {
        // Only the top inset is applied, as padding on the app bar.
        binding!!.appBar.updatePadding(top = insets.top)
    }

    override fun setUpViews() {
        ViewFinder.setUpWindowInsets(this)
        ViewFinder.setUpWindow(this)

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        // RequestPermission yields a Boolean grant result, which is handed to the MultiTypeFactory
        // callback.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), MultiTypeFactory(26))

        binding!!.recyclerView.apply {
            adapter = this@StudyRemindersFragment.adapter
            // A null item animator turns off add, remove and change animations, so updated rows
            // are redrawn in place.
            itemAnimator = null
            addItemDecoration(SpacingItemDecoration(0))
        }
    }

    override fun providePresenter(): ReceiverHolder<StudyRemindersViewModel> = presenter

}
