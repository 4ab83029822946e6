package app.ui.base

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Views must only be used between onCreateView and onDestroyView: _binding is set there and
 * cleared in onDestroyView.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    @JvmField
    var _binding: VB? = null

    /** [_binding], which throws outside the view's lifetime. */
    val binding: VB
        get() = _binding!!

    /**
     * Theme whose status bar color, navigation bar color and window background are applied
     * to the activity window when the view is created, or null to leave the window unchanged.
     */
    open val themeResId: Int?
        get() = null

    /**
     * Final, so the window colors are always applied before the subclass inflates its binding.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = inflater.context
        val themeResId = this.themeResId
        if (themeResId != null) {
            // The wrapper is only used to read attributes. Views are still inflated with the
            // original inflater, so this theme does not style them.
            val themedWrapper = ContextThemeWrapper(context, themeResId)
            // Apply status/nav bar colors from the theme to the window
            val statusBarTypedValue = TypedValue()
            val navBarTypedValue = TypedValue()
            val windowBackgroundTypedValue = TypedValue()

            // resolveRefs = true follows references, so data holds the final color value. The
            // return values are ignored.
            themedWrapper.theme.resolveAttribute(
                android.R.attr.statusBarColor,
                statusBarTypedValue,
                true
            )
            themedWrapper.theme.resolveAttribute(
                android.R.attr.navigationBarColor,
                navBarTypedValue,
                true
            )
            themedWrapper.theme.resolveAttribute(
                android.R.attr.windowBackground,
                windowBackgroundTypedValue,
                true
            )

            // When the fragment has no activity, the attributes are resolved but the window is
            // left unchanged.
            activity?.window?.apply {
                statusBarColor = statusBarTypedValue.data
                navigationBarColor = navBarTypedValue.data

                // Set background from theme
                setBackgroundDrawableResource(windowBackgroundTypedValue.resourceId)
            }
        }
        // _binding is assigned before the root is returned, so onViewCreated and setUpViews can use
        // it.
        return inflateBinding(inflater, container).also {
            _binding = it
        }.root
    }

    /**
     * Receives the bottom inset of the keyboard or, while it is hidden, of the navigation bar. Does
     * nothing by default.
     */
    open fun onVisibilityChanged(height: Int) {
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB

    /**
     * Applies the given insets to this fragment's views. Does nothing by default.
     */
    open fun applyInsets(systemBarInsets: Insets) {
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // System bar insets go to applyInsets, the bottom inset with the keyboard to
        // onVisibilityChanged.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = WindowInsetsCompat.Type.systemBars()
            applyInsets(insets.getInsets(systemBars))
            onVisibilityChanged(insets.getInsets(systemBars or WindowInsetsCompat.Type.ime()).bottom)
            insets
        }

        // Views are set up before onSetupViewModel, so subscriptions can write to them right away.
        setUpViews()
        onSetupViewModel()
    }

    override fun onDestroyView() {
        // Subscriptions are disposed while the binding is still set, and only then are the views
        // released.
        onClearViewModel()
        _binding = null
        super.onDestroyView()
    }

    open fun onSetupViewModel() {
    }

    open fun onClearViewModel() {
    }

    abstract fun setUpViews()
}
