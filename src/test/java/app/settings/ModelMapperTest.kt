/*
 * Calls ModelMapper.forQuizzes directly on quizzes built in memory and compares the whole
 * SetAnsweredQuestionSerials action it returns, so both the order and any duplicates in the list
 * matter.
 */
package app.settings

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import model.Platform
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime

/** The settings tab's answered serials: every quiz but mock exams, each serial once, in first-answer order. */
class ModelMapperTest {
    /**
     * Every answer is wrong and the platform is fixed, so only the mode and the serials vary
     * between quizzes.
     */
    private fun quiz(mode: QuizMode, vararg serials: String) = Quiz(
        null, ParseDate(LocalDateTime.now()), Platform.ANDROID, "ABC", mode, 0, 0, 60,
        serials.map { Answer(false, setOf("a1"), it) }, null,
    )

    @Test
    fun answeredSerialsSkipMockExamsAndRepeats() {
        val quizzes = listOf(quiz(QuizMode.CUSTOM, "Q2", "Q1"), quiz(QuizMode.MOCK_EXAM, "Q9"), quiz(QuizMode.CUSTOM, "Q1", "Q3"))
        // Q2 and Q1 come from the first quiz, and Q9 is dropped along with its mock exam. Q1
        // repeats in the last quiz, so only Q3 is added.
        assertEquals(SetAnsweredQuestionSerials(listOf("Q2", "Q1", "Q3")), ModelMapper.forQuizzes.apply(quizzes))
    }
}
