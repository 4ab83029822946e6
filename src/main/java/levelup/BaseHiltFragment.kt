package levelup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.analytics.tracking.AnalyticsTracker
import chooseplan.ChoosePlanSheetUtil
import contextfix.ContextFixes
import di.FragmentComponent
import fragments.ViewBindingFragment
import hiltcomponents.CardPresenter
import hiltcomponents.ComponentContext
import hiltholders.CardContent
import preconditions.Checks
import viewbindings.ScreenBinding

abstract class BaseHiltFragment<VB : ScreenBinding> : ViewBindingFragment<VB>(), CardContent {

  /**
   * Volatile so a manager created under the lock is seen by other threads in the unlocked check.
   */
  @Volatile
  private var componentManager: CardPresenter? = null
  val componentLock = Any()
  var injected = false

  private var componentContext: ComponentContext? = null
  var contextInjected = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    ensureComponentContext()
    injectFragment()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val context = componentContext
    // A null context means this is the first attach; otherwise the unwrapped context must be this
    // same activity.
    val hasCorrectContext = context == null ||
        CardPresenter.unwrap(context) === activity
    Checks.checkState(
      hasCorrectContext,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    )
    ensureComponentContext()
    injectFragment()
  }

  override fun generatedComponent(): Any {
    // Double-checked so only one manager is ever created, and the lock is skipped once it exists.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = CardPresenter(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override fun getContext(): Context? {
    // Before attach this returns null unless contextInjected was set; otherwise it returns the
    // wrapped component context.
    return if (super.getContext() == null && !contextInjected) {
      null
    } else {
      ensureComponentContext()
      componentContext
    }
  }

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    return com.bumptech.glide.c_2.o(this, super.getDefaultViewModelProviderFactory())
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val result = super.onGetLayoutInflater(savedInstanceState)
    // The inflater is cloned so views inflated by this fragment receive the component context.
    return result.cloneInContext(ComponentContext(result, this))
  }

  private fun ensureComponentContext() {
    if (componentContext == null) {
      // Built once; later attaches reuse it.
      componentContext = ComponentContext(super.getContext(), this)
      contextInjected = ContextFixes.isDirectBoot(super.getContext())
    }
  }

  // Fills in the fragment's dependencies once
  private fun injectFragment() {
    // Both onAttach overloads call this; the flag makes the second call a no-op.
    if (!injected) {
      injected = true
      val injector = generatedComponent() as SelectSubjectsInjector
      // Only a LevelUpSelectSubjectsFragment can be injected here; any other subclass throws
      // ClassCastException.
      val target = this as LevelUpSelectSubjectsFragment
      val generated = injector as FragmentComponent
      val store = generated.inProgressQuizStore
      val fragment = generated.fragment as LevelUpSelectSubjectsFragment
      val router = generated.moduleHolder.provider as QuestionRow
      val util = generated.chooseSheetUtilProvider.get() as ChoosePlanSheetUtil
      target.presenter = LevelUpSelectSubjectsPresenter(fragment, router, util)
      target.adapter = LevelUpConfigAdapter()
      target.analyticsTracker = generated.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
    }
  }
}
