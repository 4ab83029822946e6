package app.review

import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.questions.QuestionRowSelectionAndTab
import app.questions.QuestionTab
import app.questions.QuestionsListAdapter
import app.ui.base.BaseViewModelFragment
import app.ui.base.ReceiverHolder
import com.cyriro.android.R
import databinding.FragmentReviewBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The review tab: the answered questions of the selected exam under four tabs, with a search row
 * and a subject filter at the top of the list.
 */
class ReviewFragment : BaseViewModelFragment<ReviewViewModel, FragmentReviewBinding>() {
    lateinit var presenter: ReviewPresenter

    val onSearchTextChanged: PublishSubject<CharSequence> = PublishSubject.create()
    val onRemoveFilterTapped: PublishSubject<Unit> = PublishSubject.create()
    private val scrollPositions = PublishSubject.create<Int>()

    /** The first visible row each time the list comes to rest. */
    val onListScrollPositionChanged: Observable<Int>
        get() = scrollPositions

    /** Question taps, with the tab they were made in. */
    val itemEvents: PublishSubject<ReviewUiEvent> = PublishSubject.create()

    /** Taps on the search row's filter button. */
    val headerEvents: PublishSubject<ReviewUiEvent> = PublishSubject.create()

    /** The keyboard's search key. */
    val footerEvents: PublishSubject<ReviewUiEvent> = PublishSubject.create()

    private lateinit var adapter: QuestionsListAdapter

    /** Whether this view's tabs show the state's tab yet; after that only the user picks the tab. */
    private var tabRestored = false

    /** View models come from the activity's factory, which builds them on the app's view-model component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun getViewModelClass() = ReviewViewModel::class.java

    override fun providePresenter(): ReceiverHolder<ReviewViewModel> = presenter

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentReviewBinding.inflate(inflater, container)

    override fun setUpViews() {
        tabRestored = false
        adapter = QuestionsListAdapter(
            { selection ->
                val tab = QuestionTab.tabs[binding.tabLayout.selectedTabPosition]
                itemEvents.onNext(QuestionTapped(QuestionRowSelectionAndTab(selection, tab)))
            },
            { onSearchTextChanged.onNext(it) },
            { headerEvents.onNext(FilterTapped) },
            { footerEvents.onNext(SearchSubmitted) },
            { onRemoveFilterTapped.onNext(Unit) },
        )
        for (tab in QuestionTab.tabs) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tab.titleRes))
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.reviewList.layoutManager = layoutManager
        binding.reviewList.adapter = adapter
        binding.reviewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPositions.onNext(layoutManager.findFirstVisibleItemPosition())
                }
            }
        })
    }

    fun render(viewState: ReviewViewState) {
        val tabLayout = binding.tabLayout
        QuestionTab.tabs.forEachIndexed { index, tab ->
            tabLayout.getTabAt(index)?.text = getString(R.string.quiz_results_tab_title, getString(tab.titleRes), viewState.tabCounts[index])
        }
        // Only the first render selects the state's tab (a new view after recreation): a later
        // render may carry the tab from before a selection still being reduced.
        if (!tabRestored) {
            tabLayout.getTabAt(QuestionTab.tabs.indexOf(viewState.tab))?.select()
            tabRestored = true
        }
        adapter.submitList(viewState.rows)
    }

    fun hideKeyboard() {
        requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
}
