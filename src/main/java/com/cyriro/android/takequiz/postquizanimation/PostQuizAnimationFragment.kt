/*
 * Hosts the Compose post-quiz animation and feeds its view model a running view state. In
 * onCreateView, it merges level-up info (the latest exam switch combined with subjects and levels)
 * with the selected exam's metadata. It folds each item into the state, starting from the model's
 * initial state, and passes every result to setInput. The subscription lives only as long as the
 * view and is disposed in onDestroyView. navigateToNext forwards the same arguments to the
 * level-up scoring screen.
 */
package com.cyriro.android.takequiz.postquizanimation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.levelup.ViewStateCombiner
import handlers.BackPressCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import app.levelup.LevelUpInfoCombiner
import app.levelup.PostQuizAnimationContent
import app.levelup.PostQuizAnimationViewModel

@AndroidEntryPoint
class PostQuizAnimationFragment : Fragment() {

  val viewModel: PostQuizAnimationViewModel by viewModels()

  /** The host activity's factory (LaunchActivity's DI view-model maps); the arguments become the view model's saved state. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = requireActivity().defaultViewModelProviderFactory

  /**
   * This is enabled from the start and registered against the view lifecycle in onViewCreated.
   */
  private val onBackPressedCallback = BackPressCallback(true, 2)

  /**
   * This is kept so the stream can be disposed with the view and is never left running twice.
   */
  private var subscription: Disposable? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val model = viewModel
    val repository = model.datastore
    // Merges the user's level-up progress with the exam's subjects, and the selected exam, and
    // folds them into the view state.
    subscription?.dispose()
    // combineLatest emits only once both flows have produced a value, then again on each new value
    // from either. scan emits the initial state first, so setInput sees it before any input
    // arrives.
    subscription = Observable.merge(
      listOf(
        Observable.combineLatest(repository.examSwitchFlow, repository.subjectsWithLevelsFlow, LevelUpInfoCombiner(model)),
        model.selectedExamData.examMetadataFlow.map(ViewStateCombiner)
      )
    )
      .scan(model.initialState) { state, input -> ViewStateCombiner.apply(input, state) }
      .subscribe(model::setInput)
    return ComposeView(requireContext()).apply {
      setContent {
        // Receives the fragment and its view (the share card is drawn in the view's context).
        PostQuizAnimationContent(this@PostQuizAnimationFragment, this, 1).invoke(currentComposer, 0)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireActivity().onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, onBackPressedCallback)
  }

  override fun onDestroyView() {
    // This is disposed before super so no state is pushed after the view is gone.
    subscription?.dispose()
    subscription = null
    super.onDestroyView()
  }

  companion object {
    @JvmStatic
    fun navigateToNext(fragment: PostQuizAnimationFragment) = fragment.findNavController()
      .navigate(R.id.levelUpScoring, fragment.arguments)
  }
}
