/*
 * Connects a view-binding fragment to a Hilt fragment component. On attach it builds a
 * component-aware context wrapper, then fills in the presenter, adapter and analytics from that
 * component once. The component is created lazily under a lock. getContext, the layout inflater
 * and the view model factory all go through the same component-aware wrappers, so views and view
 * models see one component. ensureComponentContext must run before injectFragment, because the
 * wrapper is built from a non-null super.getContext().
 */
package levelup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.analytics.tracking.AnalyticsTracker
import app.chooseplansheet.ChoosePlanSheetUtil
import app.di.FragmentHolder
import app.ui.fragment.ViewBindingFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<VB : ViewBinding> : ViewBindingFragment<VB>(), GeneratedComponentManager<Any> {

  /**
   * Volatile together with componentLock gives double-checked lazy creation in generatedComponent.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null
  val componentLock = Any()
  var injected = false

  private var componentContext: android.content.ContextWrapper? = null
  /**
   * Set once from FragmentGetContextFix. When true, getContext keeps returning the stored wrapper
   * even while the base context is null.
   */
  var contextInjected = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    ensureComponentContext()
    injectFragment()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val context = componentContext
    // Passes on the first attach because componentContext is still null. A later attach to a
    // different activity fails the state check, because the wrapper would still point at the old
    // activity.
    val hasCorrectContext = context == null ||
        FragmentComponentManager.findActivity(context) === activity
    Preconditions.checkState(
      hasCorrectContext,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    )
    ensureComponentContext()
    injectFragment()
  }

  override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override fun getContext(): Context? {
    // Without a base context and without contextInjected, this returns null instead of calling
    // ensureComponentContext, whose non-null assertion would throw.
    return if (super.getContext() == null && !contextInjected) {
      null
    } else {
      ensureComponentContext()
      componentContext
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val result = super.onGetLayoutInflater(savedInstanceState)
    // Views inflated by this fragment get a context that carries the fragment component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this))
  }

  private fun ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext()!!, this)
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  // Fills in the fragment's dependencies once
  private fun injectFragment() {
    // Both onAttach overrides call this, so the flag keeps the fields from being assigned twice.
    if (!injected) {
      injected = true
      val injector = generatedComponent() as FragmentHolder
      val target = this as LevelUpSelectSubjectsFragment
      val fragment = injector.fragment as LevelUpSelectSubjectsFragment
      val util = injector.navigatorProvider.get() as ChoosePlanSheetUtil
      // The presenter receives the fragment held by the component, not the target reference
      // itself.
      target.presenter = LevelUpSelectSubjectsPresenter(fragment, util)
      target.adapter = LevelUpConfigAdapter()
      target.analytics = injector.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
    }
  }
}
