package app.dispatch2

import app.api.ApiRequestAction
import com.cyriro.android.api.common.Subject
import com.cyriro.android.review.filtersheet.FilterViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import sheet.FilterInput
import sheet.FilterMode
import sheet.SaveState

/** The filter sheet's inputs, each turned into an update of its state. */
internal object FilterMappers {
    /** The click itself carries nothing. */
    val applyClick: (Unit) -> Unit = {}

    val subjects: (List<Subject>) -> (FilterInput) -> FilterInput = { subjects -> { it.copy(subjects = subjects) } }

    val subjectChange = BiFunction<Pair<Subject, Boolean>, FilterInput, (FilterInput) -> FilterInput> { (subject, checked), input ->
        val selected = if (checked) input.selected + subject else input.selected - subject
        val update: (FilterInput) -> FilterInput = { it.copy(selected = selected) }
        update
    }

    val selectAllChange = BiFunction<Boolean, FilterInput, (FilterInput) -> FilterInput> { checked, input ->
        val selected = if (checked) input.subjects.toSet() else emptySet()
        val update: (FilterInput) -> FilterInput = { it.copy(selected = selected) }
        update
    }

    /** The state an apply tap meets. */
    val applyCheck = BiFunction<Unit, FilterInput, FilterInput> { _, input -> input }

    /** Outside editing, apply makes the selection the filter. */
    val applyCheckResult: (FilterInput) -> (FilterInput) -> FilterInput = { { it.copy(filter = FilterMode.SelectedOnly) } }

    /**
     * While editing the exam's subjects, apply saves the subjects left out as the disabled ones:
     * Pending while the request runs, Editing once it is saved, back to Initial if it fails.
     */
    fun saveSubjects(viewModel: FilterViewModel, input: FilterInput): Observable<(FilterInput) -> FilterInput> {
        val datastore = viewModel.datastore
        val disabled = input.subjects.filterNot { it in input.selected }
        return datastore.parseApi.execute(ApiRequestAction.PutDisabledSubjects(disabled, datastore.parseApi, "Android"))
            .map<(FilterInput) -> FilterInput> { { it.copy(status = SaveState.Editing) } }
            .onErrorReturnItem { it.copy(status = SaveState.Initial) }
            .toObservable()
            .startWithItem { it.copy(status = SaveState.Pending) }
            .subscribeOn(datastore.ioScheduler)
    }
}
