package com.cyriro.android.takequiz.postquizanimation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.levelup.ViewStateCombiner
import handlers.BackPressCallback
import io.reactivex.rxjava3.core.Observable
import app.levelup.PostQuizAnimationContent
import app.levelup.PostQuizAnimationViewModel
import postquiz.StateReducer
import rx.ConsumerAdapter
import app.ui.state.StateDispatcher
import support.injectDependencies
import support.injectFields

@AndroidEntryPoint
class PostQuizAnimationFragment : Fragment() {

  private val viewModel: PostQuizAnimationViewModel by viewModels()

  private val onBackPressedCallback = BackPressCallback(true, 2)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val model = viewModel
    val repository = model.quizRepository
    // Merges quiz and level-up updates and folds them into the view state.
    Observable.merge(
      listOf(
        Observable.combineLatest(repository.quizUpdates, repository.progressUpdates, ViewStateCombiner(15, model)),
        model.progressTracker.changes.map(StateReducer.SHARED)
      )
    )
      .scan(model.initialState, StateReducer())
      .subscribe(ConsumerAdapter(StateDispatcher(17, model)))
    return ComposeView(requireContext()).apply {
      setContent {
        // Receives the view model and nav controller directly, rather than taking state as a
        // parameter.
        PostQuizAnimationContent(viewModel, findNavController())
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    injectDependencies()
    injectFields()
    // Tied to viewLifecycleOwner, so it is dropped when this view is destroyed.
    requireActivity().onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, onBackPressedCallback)
  }

  companion object {
    /**
     * Passes this fragment's arguments unchanged, and LevelUpScoringFragment reads "Quiz" from
     * them.
     */
    fun navigateToNext(fragment: PostQuizAnimationFragment) = fragment.findNavController()
      .navigate(R.id.levelUpScoring, fragment.arguments)
  }
}
