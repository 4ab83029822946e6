/*
 * Serves two roles. As a Glide ResourceTranscoder it wraps decoded bitmaps into lazily built
 * BitmapDrawables using the held Resources. buildViewState turns a QuizSync into the level-up
 * list, which is a header row followed by one row per distinct exam in name order. kind only
 * decides whether a null Resources is accepted at construction, and both methods dereference
 * resources afterwards.
 */
package app.levelup

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.examlist.LevelUpViewState
import app.examlist.QuizSync
import app.examlist.SubjectDisplay
import app.examlist.SubjectDisplayAll
import app.examlist.SubjectRow
import app.util.containsItem
import app.util.isEmptyOrNull
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.cyriro.android.R

class LevelUpStateMapper(
    resources: Resources?,
    kind: Int,
) : ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * With kind 2 a null value is stored as is; every other kind fails immediately with
     * NullPointerException.
     */
    val resources: Resources? = when (kind) {
        // The bitmap transcoder variant takes its resources unchecked.
        2 -> resources
        else -> resources ?: throw NullPointerException("resources")
    }

    override fun transcode(
        resource: Resource<Bitmap>,
        options: Options,
    ): Resource<BitmapDrawable>? {
        if (resource == null) {
            return null
        }
        // The drawable is not built until Glide asks for it; resources!! throws if a kind 2
        // instance was constructed with null.
        return LazyBitmapDrawableResource.obtain(resources!!, resource)
    }

    fun buildViewState(input: QuizSync): LevelUpViewState {
        // No exams gives an empty list with no header row at all, unlike the non-empty path.
        if (input.exams.isEmpty()) {
            return LevelUpViewState(emptyList())
        }

        // distinctBy keeps the first exam for each compositeKey, and the sort then orders rows by
        // name, with compareValues placing any null name first.
        val infos = input.exams.distinctBy { it.compositeKey }.sortedWith(Comparator { lhs, rhs ->
            compareValues(lhs.name, rhs.name)
        })

        val accessibleExams = input.accessibleExams
        // Computed once outside the loop and used for each row's banner visibility.
        val noAccessibleExams = accessibleExams.isEmptyOrNull()
        val subjects = infos.map { data ->
            val subjectsCount = data.subjects.size
            val resources = this.resources!!
            // The plural form follows the subject count; for example, one subject selects the
            // singular wording.
            val str = resources.getQuantityString(R.plurals.subject_level_completion_count, subjectsCount)
            val format = resources.getString(R.string.subject_level_completion, data.completedCount, subjectsCount, str)
            // The formatted text needs at least four space-separated words: the first and third
            // are bolded, the fourth is appended plain and any later words are dropped, while
            // fewer than four throw IndexOutOfBoundsException. For example, "2 of 5 subjects"
            // shows 2 and 5 in bold.
            val strings = format.split(' ')

            val builder = SpannableStringBuilder()
            val boldStyle = StyleSpan(Typeface.BOLD)
            val offsetStart = builder.length
            builder.append(strings[0])
            // SPAN_INCLUSIVE_EXCLUSIVE does not extend the span over text appended at its end, so
            // the following space stays plain.
            builder.setSpan(
                boldStyle,
                offsetStart,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            val builder2 = builder.append(' ')
                .append(strings[1])
                .append(' ')

            val boldStyle2 = StyleSpan(Typeface.BOLD)
            val offsetStart2 = builder2.length
            builder2.append(strings[2])
            builder2.setSpan(
                boldStyle2,
                offsetStart2,
                builder2.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            val levelText = builder2.append(' ')
                .append(strings[3])

            // The row is hidden only when the exam is not flagged available (false or null) and
            // either there are no accessible exams or its examInfo is not among them; otherwise it
            // is shown.
            val showCompleteBanner =
                if (data.isAvailable != true && (noAccessibleExams || !accessibleExams.containsItem(data.examInfo))) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            val currentInfo = input.currentExam
            // With no current exam this compares against null.
            val isCurrentSubject = data.objectId == currentInfo?.objectId
            SubjectRow(data, data.name, levelText, showCompleteBanner, isCurrentSubject)
        }
        // The header chosen by showSubjectDisplay is always placed before the subject rows.
        val combinedList = if (input.showSubjectDisplay) {
            listOf(SubjectDisplay) + subjects
        } else {
            listOf(SubjectDisplayAll) + subjects
        }
        return LevelUpViewState(combinedList)
    }

}
