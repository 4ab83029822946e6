/*
 * Checks how SubjectWithLevels.buildLevelItems turns the level-up progress in a user's exam
 * metadata into one completion state per level goal and a mastered flag. Each test builds the
 * metadata with the progress list as its only filled field, then compares the states in level
 * order.
 */
package levelup

import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.UserExamMetadata
import levelprogress.CompletionState.Done
import levelprogress.CompletionState.InProgress
import levelprogress.CompletionState.Pending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LevelStatesTest {
    private val subject = SubjectWithLevels("s1", "Pharmacology", listOf(10, 10, 10))

    private fun metadata(vararg progress: LevelUpProgress) = UserExamMetadata(
        "m1", "EXAM", null, null, null, null, null, null, progress.toList(), null,
    )

    @Test
    fun levelsBelowTheCurrentAreDoneAndThoseAboveArePending() {
        // The score of 4 against level 2's goal of 10 becomes the 40 that its in-progress state
        // carries.
        val info = subject.buildLevelItems(metadata(LevelUpProgress(2, "s1", "Pharmacology", 4, 10)))

        assertEquals(listOf(Done("1"), InProgress("2", 40), Pending("3")), info.completionStates)
        assertFalse(info.isMastered)
    }

    @Test
    fun withoutSavedProgressTheFirstLevelStartsAtZero() {
        val info = subject.buildLevelItems(metadata())

        assertEquals(listOf(InProgress("1", 0), Pending("2"), Pending("3")), info.completionStates)
    }

    @Test
    fun aSubjectIsMasteredOnceItsLastGoalIsReached() {
        // Reaching the last level's goal, 10 of 10, marks that level Done rather than InProgress
        // at 100.
        val info = subject.buildLevelItems(metadata(LevelUpProgress(3, "s1", "Pharmacology", 10, 10)))

        assertEquals(listOf(Done("1"), Done("2"), Done("3")), info.completionStates)
        assertTrue(info.isMastered)
    }

    @Test
    fun aSubjectWithoutLevelsIsNotMastered() {
        // Built directly with an empty third argument, the info reports not mastered even though
        // its progress names level 1.
        assertFalse(LevelUpSubjectInfo(subject, LevelUpProgress(1, "s1", "Pharmacology", 0, 1), emptyList()).isMastered)
    }
}
