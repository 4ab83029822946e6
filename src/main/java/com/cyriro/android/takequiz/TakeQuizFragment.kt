/*
 * Runs the quiz screen. inflateBinding resolves the alert box and its button into a nested
 * binding, then every other required view into a QuizScreenBinding, and throws a
 * NullPointerException naming the first view not found. setUpViews prepares the window, registers
 * the back callback, and wires the grid sheet's close tap and the alert box's close button.
 * applyInsets moves the top inset into several views. The public PublishSubjects carry taps and
 * swipes out of the fragment, and bindFlow subscribes the companion-side mapping of an Observable
 * on the main thread.
 */
package com.cyriro.android.takequiz

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import bindings.QuizScreenBinding
import bindings.TakeQuizAlertBoxBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.cyriro.android.R
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet
import com.cyriro.android.widget.QuestionImagePhotoView
import com.cyriro.android.widget.StateSavingMotionLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dispatch.ClickHandler
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import app.chooseplan.BackPressedCallback
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import app.handlers.KeywordDefinitionData
import app.handlers.KeywordTapEvent
import app.handlers.LayoutVisibilityRunnable
import app.handlers.QuizContainerVisibilityRunnable
import app.handlers.TakeQuizPresenter
import app.handlers.TakeQuizViewModel
import app.handlers.TapEvent
import app.keyword.KeywordDefinitionRating
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import views.ViewFinder

@AndroidEntryPoint
class TakeQuizFragment : BaseViewModelFragment<TakeQuizViewModel, QuizScreenBinding>() {

    /**
     * Injected, and returned from providePresenter, so that call must come after injection.
     */
    @Inject
    lateinit var presenter: TakeQuizPresenter

    /** The app's view-model factory (the activity's), as the Hilt fragment base would give it. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override val themeResId: Int?
        get() = 2132083307

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QuizScreenBinding {
        // The view is inflated without attaching it to container; the binding's root is attached
        // by the caller of inflateBinding.
        val quizPracticeView = inflater.inflate(2131558506, container, false)
        // Names the lookup in progress. Each later step overwrites it, so the throw at the end
        // reports the view whose lookup returned null.
        var missingId = R.id.alertBox
        val alertBoxView = ViewFinder.findChildViewById(R.id.alertBox, quizPracticeView)
        if (alertBoxView != null) {
            // The button is searched inside the alert box, not the whole screen, so it must be a
            // descendant of alertBox. A miss is reported at once with its own name, because
            // missingId only tracks lookups against the root.
            val alertBoxButton = ViewFinder.findChildViewById(R.id.action_button, alertBoxView) as Button?
            if (alertBoxButton == null) {
                val resourceName = alertBoxView.resources.getResourceName(R.id.action_button)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The alert box is cast to MaterialCardView; a different view type fails with a
            // ClassCastException.
            val alertBoxBinding = TakeQuizAlertBoxBinding(
                alertBoxView as MaterialCardView,
                alertBoxButton
            )
            missingId = R.id.composeTakeQuiz
            val composeTakeQuiz =
                ViewFinder.findChildViewById(R.id.composeTakeQuiz, quizPracticeView) as ComposeView?
            if (composeTakeQuiz != null) {
                // Raw numeric ids work the same way as R.id names here; getResourceName resolves
                // either for the error message.
                missingId = 2131362851
                // This ConstraintLayout must be present, but it is only checked and is not passed
                // into the binding.
                if ((ViewFinder.findChildViewById(2131362851, quizPracticeView) as ConstraintLayout?) != null) {
                    missingId = R.id.gridSheet
                    val gridSheet =
                        ViewFinder.findChildViewById(R.id.gridSheet, quizPracticeView) as QuestionGridSheet?
                    if (gridSheet != null) {
                        missingId = R.id.motionLayout
                        val motionLayout = ViewFinder.findChildViewById(
                            R.id.motionLayout,
                            quizPracticeView
                        ) as StateSavingMotionLayout?
                        if (motionLayout != null) {
                            missingId = R.id.reviewBadge
                            val reviewBadge =
                                ViewFinder.findChildViewById(R.id.reviewBadge, quizPracticeView) as TextView?
                            if (reviewBadge != null) {
                                missingId = 2131362925
                                val toolbar = ViewFinder.findChildViewById(2131362925, quizPracticeView) as Toolbar?
                                if (toolbar != null) {
                                    // The root is cast to FrameLayout before the remaining
                                    // lookups, so a layout with another root type fails with a
                                    // ClassCastException rather than the missing-view message.
                                    val root = quizPracticeView as FrameLayout
                                    missingId = R.id.pageIndicator
                                    val pageIndicator = ViewFinder.findChildViewById(
                                        R.id.pageIndicator,
                                        quizPracticeView
                                    ) as QuizPageIndicatorView?
                                    if (pageIndicator != null) {
                                        missingId = R.id.photoPositionIndicator
                                        val photoPositionIndicator = ViewFinder.findChildViewById(
                                            R.id.photoPositionIndicator,
                                            quizPracticeView
                                        ) as TextView?
                                        if (photoPositionIndicator != null) {
                                            missingId = R.id.imageView
                                            val photoView = ViewFinder.findChildViewById(
                                                R.id.imageView,
                                                quizPracticeView
                                            ) as QuestionImagePhotoView?
                                            if (photoView != null) {
                                                missingId = R.id.actionButton
                                                val actionButton = ViewFinder.findChildViewById(
                                                    R.id.actionButton,
                                                    quizPracticeView
                                                ) as MaterialButton?
                                                if (actionButton != null) {
                                                    missingId = 2131363177
                                                    val overlayLayout = ViewFinder.findChildViewById(
                                                        2131363177,
                                                        quizPracticeView
                                                    ) as FrameLayout?
                                                    if (overlayLayout != null) {
                                                        missingId = R.id.alertBoxClose
                                                        val alertBoxClose = ViewFinder.findChildViewById(
                                                            R.id.alertBoxClose,
                                                            quizPracticeView
                                                        ) as ImageView?
                                                        if (alertBoxClose != null) {
                                                            missingId = R.id.composeQuizFooter
                                                            val composeQuizFooter = ViewFinder.findChildViewById(
                                                                R.id.composeQuizFooter,
                                                                quizPracticeView
                                                            ) as ComposeView?
                                                            if (composeQuizFooter != null) {
                                                                // Arguments are positional and must stay in the
                                                                // order of QuizScreenBinding's constructor.
                                                                return QuizScreenBinding(
                                                                    root,
                                                                    alertBoxBinding,
                                                                    composeTakeQuiz,
                                                                    gridSheet,
                                                                    motionLayout,
                                                                    reviewBadge,
                                                                    toolbar,
                                                                    pageIndicator,
                                                                    photoPositionIndicator,
                                                                    photoView,
                                                                    actionButton,
                                                                    overlayLayout,
                                                                    alertBoxClose,
                                                                    composeQuizFooter
                                                                )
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
                    }
                }
            }
        }
        // Reached only when a root-level lookup returned null, with missingId left pointing at
        // that view.
        val resourceName = quizPracticeView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModelClass() = TakeQuizViewModel::class.java

    /**
     * Returns the injected presenter; it must not be called before injection.
     */
    override fun providePresenter(): ReceiverHolder<TakeQuizViewModel> = presenter

    override fun setUpViews() {
        ViewFinder.setUpAlternateWindow(this)
        ViewFinder.setUpAlternateWindowInsets(this)
        // Registered against viewLifecycleOwner, so the callback is dropped with the view and
        // registered again when the next view is set up.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        binding.gridSheet.setOnCloseTappedListener(ClickHandler(4, this))
        // Tapping the close icon runs fadeOutOverlay, which depends on binding, so this listener
        // must only fire while the view exists.
        binding.alertBoxClose.setOnClickListener { fadeOutOverlay() }
    }

    override fun applyInsets(paddingInsets: Insets) {
        with(binding) {
            // The action button is shifted by translation instead of padding, which moves where it
            // draws without changing its size or layout. For example, a 63 px top inset sets
            // translationY to 63f.
            actionButton.translationY = paddingInsets.top.toFloat()
            // Each of these views keeps its other padding and only takes the top inset, so its
            // content starts below that inset.
            pageIndicator.updatePadding(top = paddingInsets.top)
            photoPositionIndicator.updatePadding(top = paddingInsets.top)
            alertBoxClose.updatePadding(top = paddingInsets.top)
            toolbar.updatePadding(top = paddingInsets.top)
        }
    }

    /**
     * Holds bindFlow, which needs no fragment instance.
     */
    companion object {
        /**
         * Maps [presenter] with [actionsListener], passes the result to [unsubscribeHandler]
         * and adds the observer to [subscriptions].
         */
        @JvmStatic
        fun <T : Any, R : Any> bindFlow(
            presenter: Observable<T>,
            subscriptions: CompositeDisposable,
            actionsListener: (T) -> R,
            unsubscribeHandler: (R) -> Unit
        ) {
            // actionsListener runs on whichever thread presenter emits on, before the switch to
            // the main thread.
            val mapped = presenter.map(actionsListener)
            // Delivery switches to the main thread only after the distinct step, so
            // unsubscribeHandler runs on that thread.
            val stream = mapped.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
            // The subscription lives in subscriptions, so disposing or clearing that
            // CompositeDisposable stops delivery. Because of distinctUntilChanged, mapped values
            // A, A, B, A reach unsubscribeHandler as A, B, A.
            subscriptions.add(stream.subscribe(unsubscribeHandler))
        }
    }

    val backPressHolder = PublishSubject.create<Unit>()

    /**
     * Created at construction, so it already exists when setUpViews registers it.
     */
    val onBackPressedCallback = BackPressedCallback(2, this)

    /** Clears the photo and fades out the overlay layout. */
    fun fadeOutOverlay() {
        with(binding) {
            // The photo is cleared at once, before the fade starts, so it is gone even while the
            // overlay is still partly visible.
            photoView.setImageDrawable(null)
            // Fades the overlay's alpha to 0. QuizContainerVisibilityRunnable runs when the
            // animation starts, and LayoutVisibilityRunnable runs only if the fade ends normally,
            // not if it is cancelled. The overlay is left at alpha 0 afterwards.
            overlayLayout.animate()
                .alpha(0f)
                .withStartAction(QuizContainerVisibilityRunnable(this@TakeQuizFragment, 0))
                .withEndAction(LayoutVisibilityRunnable(overlayLayout, 0))
                .start()
        }
    }

    // The screen's events, which TakeQuizPresenter turns into the view model's actions.
    val onSubmitTapped = PublishSubject.create<Any>()

    /**
     * Like every subject in this list, a PublishSubject only delivers to observers subscribed at
     * the time of the event, so events pushed before the presenter subscribes are lost.
     */
    val onCloseTapped = PublishSubject.create<Unit>()

    val onQuizExitConfirmed = PublishSubject.create<Unit>()

    /**
     * Emits a TapEvent per tap rather than Unit, so subscribers receive the event object with each
     * emission.
     */
    val onUpgradeTapped = PublishSubject.create<TapEvent>()

    val onShowPassageTapped = PublishSubject.create<String>()

    val onShowExplanationTapped = PublishSubject.create<String>()

    val onShowCommunityStatsTapped = PublishSubject.create<Unit>()

    /**
     * This subject and onAnswerSwipedRight each carry a String per swipe, so subscribers can tell
     * left from right by which subject fires.
     */
    val onAnswerSwipedLeft = PublishSubject.create<String>()

    val onAnswerSwipedRight = PublishSubject.create<String>()

    val onAnswerSelected = PublishSubject.create<String>()

    val onCheckAnswerTapped = PublishSubject.create<String>()

    val onRefreshQuizTapped = PublishSubject.create<Unit>()

    val onNextQuestionTapped = PublishSubject.create<Unit>()

    val onPreviousQuestionTapped = PublishSubject.create<Unit>()

    val onKeywordTapped = PublishSubject.create<KeywordTapEvent>()

    val onKeywordDefinitionCloseButtonTapped = PublishSubject.create<TapEvent>()

    /**
     * Each rating is sent as one Pair, keeping the definition and the rating together in a single
     * emission.
     */
    val onKeywordDefinitionRated = PublishSubject.create<Pair<KeywordDefinitionData, KeywordDefinitionRating>>()

    val onFlagQuestionTapped = PublishSubject.create<Unit>()

    /**
     * Carries an Int for each selection made from the question list.
     */
    val onQuestionSelected = PublishSubject.create<Int>()

    val onAllQuestionsTapped = PublishSubject.create<Unit>()

    val onShareTapped = PublishSubject.create<Unit>()

    val onImageTapped = PublishSubject.create<String>()

}
