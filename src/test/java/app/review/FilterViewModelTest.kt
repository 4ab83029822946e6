/*
 * Drives FilterViewModel with two subjects, Heart with 10 questions and Lungs with 5. It starts
 * from sheet Params that carry the initial selection and whether exam subjects are being edited.
 * processItem gives the button's subtitle, colour and enabled flag for a state, and mapInput gives
 * the effect that state leads to. Each case is therefore a copy of the current state with the
 * selection, the filter mode or the save status changed.
 */
package app.review

import androidx.lifecycle.SavedStateHandle
import app.dispatch5.FilterRowMapper
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sheet.FilterEffect
import sheet.FilterMode
import sheet.SaveState
import summary.SubjectSummaryBuilder

@RunWith(RobolectricTestRunner::class)
class FilterViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val heart = Subject("s1", "Heart")
    private val lungs = Subject("s2", "Lungs")

    private fun viewModel(selected: List<Subject>, editing: Boolean): FilterViewModel {
        // Question counts per subject, in insertion order; every subtitle below is a sum of these
        // counts.
        val params = FilterBottomSheetFragment.Params(selected, linkedMapOf(heart to 10, lungs to 5), editing)
        return FilterViewModel(
            SavedStateHandle(mapOf("Params" to params)),
            FilterRowMapper(SubjectSummaryBuilder(context.resources), context.resources), testDatastore(context),
        ).apply { setInput(currentState().copy(subjects = listOf(heart, lungs))) }
    }

    @Test
    fun anEmptySelectionCountsEverySubjectAndApplyFiltersByTheSelection() {
        val viewModel = viewModel(emptyList(), editing = false)
        // With no selection every subject is counted: 10 + 5 = 15.
        assertEquals("15 questions", viewModel.processItem(viewModel.currentState()).buttonSubtitle)

        val applied = viewModel.currentState().copy(selected = setOf(lungs), filter = FilterMode.SelectedOnly)
        // Lungs alone with the selected-only filter counts only its 5 questions.
        assertEquals("5 questions", viewModel.processItem(applied).buttonSubtitle)
        // The same state leads to applying exactly that selection.
        assertEquals(FilterEffect.ApplySelection(setOf(lungs)), viewModel.mapInput(applied))
    }

    @Test
    fun editingExamSubjectsNeedsAChangedSelectionWithQuestionsAndClosesOnceSaved() {
        // Editing, with Heart already chosen.
        val viewModel = viewModel(listOf(heart), editing = true)
        // An unchanged selection leaves the button disabled.
        assertFalse(viewModel.processItem(viewModel.currentState()).isButtonEnabled)

        val none = viewModel.processItem(viewModel.currentState().copy(selected = emptySet()))
        // An empty selection has no questions, so the button is disabled and greyed.
        assertFalse(none.isButtonEnabled)
        assertEquals(R.color.gray_300, none.buttonColor)
        // A different selection that has questions enables the button.
        assertTrue(viewModel.processItem(viewModel.currentState().copy(selected = setOf(lungs))).isButtonEnabled)

        // A pending save gives Idle, while the Editing status maps to Dismiss.
        assertEquals(FilterEffect.Idle, viewModel.mapInput(viewModel.currentState().copy(status = SaveState.Pending)))
        assertEquals(FilterEffect.Dismiss, viewModel.mapInput(viewModel.currentState().copy(status = SaveState.Editing)))
    }
}
