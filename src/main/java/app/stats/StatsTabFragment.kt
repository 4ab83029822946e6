/*
 * Hosts the stats tab: a fragment bound to StatsTabViewModel, driven by the injected presenter and
 * showing the injected StatsTabAdapter in a vertical RecyclerView. setUpViews registers this
 * fragment's collapsible card key with the shared CollapsibleCardStateObserver and publishes the
 * stored collapsed state on scrollRequests, and onDestroyView removes that registration.
 * applyInsets pushes the top system inset into the toolbar height, the score text margin and the
 * content padding.
 */
package app.stats

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.StatsTabBinding
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import app.ui2.CollapsibleCardHost
import app.ui2.CollapsibleCardStateObserver
import androidx.constraintlayout.widget.ConstraintSet
import app.util.FragmentUtils
import com.cyriro.android.R
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

class StatsTabFragment : BaseViewModelFragment<StatsTabViewModel, StatsTabBinding>(), CollapsibleCardHost {
  override fun getViewModelClass() = StatsTabViewModel::class.java

  @Inject
  lateinit var presenter: StatsTabPresenter

  @Inject
  lateinit var adapter: StatsTabAdapter

  @Inject
  lateinit var collapsibleCardStateUtil: CollapsibleCardStateObserver

  /**
   * A BehaviorSubject replays its latest value, so the collapsed state emitted in setUpViews still
   * reaches a subscriber that attaches afterwards.
   */
  override val mutableScrollRequests = BehaviorSubject.create<Boolean>()
  val scrollRequests: BehaviorSubject<Boolean>
    get() = mutableScrollRequests

  override fun onDestroyView() {
    // This drops the keys registered in setUpViews, so the observer holds no entry for a
    // destroyed view.
    collapsibleCardStateUtil.observerKeys.remove(this)
    super.onDestroyView()
  }

  override fun providePresenter(): ReceiverHolder<StatsTabViewModel> = presenter

  override fun onResume() {
    super.onResume()
    FragmentUtils.onResumed(this)
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = StatsTabBinding.inflate(inflater, container, false)

  /**
   * Toolbar height becomes the action bar size plus the top inset, e.g. 56px plus a 24px inset
   * gives 80px, but only in the comprehensionStart constraint set. The attribute's data is read as
   * a dimension resource id.
   */
  override fun applyInsets(insets: androidx.core.graphics.Insets) {
    val layout = binding.motionLayout
    layout.getConstraintSet(R.id.comprehensionStart)?.let { constraintSet ->
      val toolbarHeightAttr = TypedValue().apply { layout.context.theme.resolveAttribute(R.attr.actionBarSize, this, false) }
      val toolbarHeight = resources.getDimensionPixelSize(toolbarHeightAttr.data)
      constraintSet.constrainHeight(R.id.toolbar, toolbarHeight + insets.top)
      constraintSet.setMargin(R.id.scoreText, ConstraintSet.TOP, insets.top)
    }
    binding.contentContainer.setPadding(0, insets.top, 0, 0)
  }

  override fun setUpViews() {
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@StatsTabFragment.adapter
    }

    val keys = listOf("StudyActivity")
    // Registering the fragment with its keys lets the shared observer associate card state with
    // this host until onDestroyView removes it.
    collapsibleCardStateUtil.observerKeys.put(this, keys)

    for (key in keys) {
      // A key with no stored value reads as not collapsed, so a first visit emits false.
      val isCollapsed = collapsibleCardStateUtil.sharedPreferences.getBoolean(key, false)
      mutableScrollRequests.onNext(isCollapsed)
    }
  }
}
