/*
 * Turns the sheet's Params into a FilterInput and derives effects and view state from inputs. init
 * starts with the same set as both the initial and the current selection, no subjects, the All
 * filter and Initial status. mapInput picks a FilterEffect from the editing flag, status and
 * filter. processItem computes the question count, summary title, subtitle, button colour and
 * enabled state for a FilterViewState.
 */
package com.cyriro.android.review.filtersheet

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.cyriro.android.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.datastore.Datastore
import app.dispatch5.FilterRowMapper
import javax.inject.Inject
import sheet.FilterEffect
import sheet.FilterInput
import sheet.FilterMode
import sheet.FilterViewState
import sheet.SaveState
import summary.SubjectSummaryBuilder

@HiltViewModel
class FilterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resourceHelper: FilterRowMapper,
    val datastore: Datastore,
) : BaseViewModel<FilterInput, FilterEffect, FilterViewState>() {

    init {
        // Construction fails without a "Params" entry, so the sheet cannot work without these
        // arguments.
        val params = savedStateHandle.get<FilterBottomSheetFragment.Params>("Params") ?: throw IllegalArgumentException("Params must be proved when showing a FilterBottomSheetFragment.")
        // toSet drops duplicates, and one set fills both initialSelected and selected, so in
        // editing mode the button starts disabled until the selection differs.
        val selected = params.selectedSubjects.toSet()
        setInput(
            FilterInput(
            initialSelected = selected,
            subjectCounts = params.subjectQuestionCounts,
            isEditing = params.isEditingExamSubjects,
            selected = selected,
            subjects = emptyList(),
            filter = FilterMode.All,
            status = SaveState.Initial,
            )
        )
    }

    override fun mapInput(input: FilterInput): FilterEffect {
        return if (input.isEditing) {
            // Editing returns Dismiss only in Editing status. Otherwise SelectedOnly applies the
            // current selection, and All stays Idle.
            if (input.status == SaveState.Editing) FilterEffect.Dismiss else FilterEffect.Idle
        } else when (input.filter) {
            FilterMode.SelectedOnly -> FilterEffect.ApplySelection(input.selected)
            FilterMode.All -> FilterEffect.Idle
        }
    }

    override fun processItem(item: FilterInput): FilterViewState {
        // Only Unchanged status locks the sheet; Initial, Pending and Editing stay editable.
        val isEditable = item.status != SaveState.Unchanged
        // Outside of editing, an empty selection counts as all subjects.
        val counted = if (item.isEditing) {
            item.selected
        } else {
            item.selected.ifEmpty { item.subjects }
        }

        // Subjects are matched by name, and the matching counts are summed; e.g. counts {A: 5, B:
        // 3, C: 2} with counted {A, C} give 7, and an empty selection while editing gives 0.
        val questionCount = item.subjectCounts
            .filter { (subject, _) -> counted.any { it.name == subject.name } }
            .values.sum()

        // The summary uses the raw selection, not the empty-means-all fallback.
        val title = (resourceHelper.first as SubjectSummaryBuilder).buildSubjectSummary(
            all = item.subjects,
            included = item.selected,
            includeAllQuestions = false,
            includeReviewedQuestions = true,
            editable = isEditable,
        )

        val subtitle = (resourceHelper.second as Resources).getString(R.string.filter_subtitle, questionCount)
        // Gray only while editing with zero questions; outside editing an empty selection counts
        // all subjects instead.
        val buttonColor = when {
            questionCount == 0 && item.isEditing -> R.color.gray_300
            else -> R.color.theme_color
        }

        // E.g. editing in Initial status with initial {A} and selected {A, B} totalling 8
        // questions enables the button, while going back to {A} or dropping to 0 questions
        // disables it. Outside editing it is enabled unless status is Unchanged.
        val isButtonEnabled = isEditable && (!item.isEditing || item.initialSelected != item.selected && questionCount > 0)
        return FilterViewState(
            availableSubjects = item.subjects,
            selectedSubjects = item.selected,
            buttonSubtitle = subtitle,
            buttonColor = buttonColor,
            title = title,
            isButtonEnabled = isButtonEnabled,
            isUnchanged = item.status == SaveState.Unchanged,
            isButtonLoading = item.status == SaveState.Pending,
            isKeyboardVisible = isEditable,
        )
    }
}
