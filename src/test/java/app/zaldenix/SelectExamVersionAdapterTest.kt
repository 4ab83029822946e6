/*
 * Binds single rows through SelectExamVersionAdapter by hand, without a RecyclerView. The tests
 * check the selected row's divider, the card's accessibility state description, and that tapping a
 * card emits the bound row on the adapter's clicks stream. The parent is themed with the app theme
 * so that the row layout's theme attributes resolve on inflation.
 */
package app.zaldenix

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.cyriro.android.R
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectExamVersionAdapterTest {
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App))

    private val exam = ExamMetadata(
        "a", CompositeKey("guid", ExamVersion(1, 0, 0)), ParsePointer("Exam", "guid"), "Nursing", "N", "",
        emptyList(), null, ParseDate(LocalDateTime.of(2030, 1, 1, 0, 0)), false, null, null, null, null,
    )

    /**
     * Submitting to an empty ListAdapter applies the list at once without a background diff, so
     * position 0 binds the row right away. View type 2 is the one that yields an ExamRowHolder.
     */
    private fun bind(row: PlainHolder): ExamRowHolder {
        val adapter = SelectExamVersionAdapter()
        val holder = adapter.onCreateViewHolder(parent, 2) as ExamRowHolder
        adapter.submitList(listOf(row))
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun onlyTheSelectedVersionShowsItsDividerAndTheCardSaysSo() {
        // The two rows differ only in the fifth argument, which marks the row as selected.
        val selected = bind(PlainHolder(exam, "", "1.0.0", "", true, null))
        assertTrue(selected.binding.divider.isVisible)
        assertEquals("Selected", ViewCompat.getStateDescription(selected.binding.card))
        val other = bind(PlainHolder(exam, "", "1.0.0", "", false, null))
        assertFalse(other.binding.divider.isVisible)
        assertEquals("Not selected", ViewCompat.getStateDescription(other.binding.card))
    }

    @Test
    fun aTappedCardEmitsItsRow() {
        val adapter = SelectExamVersionAdapter()
        val row = PlainHolder(exam, "", "1.0.0", "", false, null)
        val holder = adapter.onCreateViewHolder(parent, 2) as ExamRowHolder
        adapter.submitList(listOf(row))
        adapter.onBindViewHolder(holder, 0)
        // The test subscription starts before the tap, so assertValues sees exactly the one
        // emitted row.
        val clicks = adapter.clicks.test()
        holder.binding.card.performClick()
        clicks.assertValues(row)
    }
}
