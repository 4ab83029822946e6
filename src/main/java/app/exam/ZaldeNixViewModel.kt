package app.exam

import androidx.lifecycle.SavedStateHandle
import app.datastore.Datastore
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.examlist.SelectExamState
import app.ui.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.common.CompositeKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDate
import app.zaldenix.State as SelectExamVersionState

/**
 * The exam switcher's state: the exam page, then the version page of the picked exam; Continue
 * on the version page loads the picked version's content. With the "SwitchVersionOnly" argument
 * it opens on the version page of the current exam.
 */
class ZaldeNixViewModel(
    savedStateHandle: SavedStateHandle,
    val remoteDataSource: SelectedExamData,
    val repository: Datastore
) : BaseViewModel<State, Unit, State>() {

    /** String resources of the messages the switcher shows as snackbars. */
    val events: PublishSubject<Int> = PublishSubject.create()

    /** The version the switcher treats as current when only the version can change. */
    var currentExamCompositeKey: CompositeKey? = null

    init {
        val switchVersionOnly = savedStateHandle.get<Boolean>("SwitchVersionOnly") ?: false
        setInput(
            State(
                today = LocalDate.now(),
                switchVersionOnly = switchVersionOnly,
                bundle = null,
                currentExamMetadata = null,
                selectExamState = SelectExamState(),
                selectVersionState = SelectExamVersionState(isOnboarding = false),
                currentPage = if (switchVersionOnly) ToolbarState.SWITCH_VERSION else ToolbarState.SWITCH_EXAM,
                loadExamContentState = LoadExamContentState.IDLE
            )
        )
    }

    override fun mapInput(input: State) = Unit

    override fun processItem(item: State): State = item

    /** The version page, when Continue is tapped on the exam page with an exam picked. */
    fun nextPage(): Observable<ToolbarState> {
        val state = currentState()
        return if (state.currentPage == ToolbarState.SWITCH_EXAM && state.selectExamState.selectedMetadata != null) {
            Observable.just(ToolbarState.SWITCH_VERSION)
        } else {
            Observable.empty()
        }
    }

    /** The exam page, when Back is tapped on the version page and the exam may change. */
    fun previousPage(): Observable<ToolbarState> {
        val state = currentState()
        return if (state.currentPage == ToolbarState.SWITCH_VERSION && !state.switchVersionOnly) {
            Observable.just(ToolbarState.SWITCH_EXAM)
        } else {
            Observable.empty()
        }
    }

    /**
     * Loads the picked version's content when Continue is tapped on the version page: LOADING,
     * then LOADED, or FAILED with a snackbar.
     */
    fun loadExamContent(examContentLoader: ExamSwitcher, showChangelog: Boolean): Observable<LoadExamContentState> {
        val state = currentState()
        val selected = state.selectVersionState.selectedExamMetadata
        if (state.currentPage != ToolbarState.SWITCH_VERSION || selected == null) {
            return Observable.empty()
        }
        return examContentLoader.switchExam(selected, false, showChangelog)
            .toObservable()
            .map { LoadExamContentState.LOADED }
            .onErrorReturn {
                events.onNext(R.string.exam_switch_failed)
                LoadExamContentState.FAILED
            }
            .startWithItem(LoadExamContentState.LOADING)
    }
}
