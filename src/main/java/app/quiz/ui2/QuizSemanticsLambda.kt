/*
 * invoke dispatches on kind with a when expression. Kinds 0–4, 6, 7, 12 and 13 only cast the
 * argument and return Unit. Kinds 11 and 26–28 set traversal semantics, kinds 8–10 and 14–17 read
 * Quiz or Answer fields, and kind 5 swaps regex groups. AdaptableCardHeader caches instances of
 * kinds 1 and 2 through its composer. An argument of the wrong type for the chosen kind throws at
 * its cast.
 */
package app.quiz.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import model.QuizMode

/**
 * Single-argument lambdas shared by the quiz screens; [kind] selects which one runs.
 */
class QuizSemanticsLambda(val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // Any kind with no branch of its own, negatives included, falls to else, which throws for
        // an argument that is not a CoroutineContext.Element.
        return when (kind) {
            0 -> {
                // Kind 0 accepts null because it casts to Offset?, while the other cast-only kinds
                // throw on null.
                o as Offset?
                Unit
            }
            1 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            2 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            3 -> {
                o as String
                Unit
            }
            4 -> {
                o as String
                Unit
            }
            5 -> {
                val matchResult = o as MatchResult
                val group1 = matchResult.groupValues[1] as String
                val group2 = matchResult.groupValues[2] as String
                // The groups come back reversed: if groups 1 and 2 are "a" and "b", the result is
                // ("b", "a"). groupValues[2] throws IndexOutOfBoundsException when the regex has
                // fewer than two groups.
                Pair(group2, group1)
            }
            6 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            7 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            8 -> {
                val quiz = o as Quiz
                // Returns true for every mode except MOCK_EXAM.
                quiz.mode != QuizMode.MOCK_EXAM
            }
            9 -> {
                val quiz = o as Quiz
                // Kinds 9 and 14 are identical, and kinds 10, 15 and 16 all return questionSerial.
                quiz.answers
            }
            10 -> {
                val answer = o as Answer
                answer.questionSerial
            }
            11 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Marks the receiver as a traversal group, so accessibility traversal handles its
                // children together.
                receiver.isTraversalGroup = true
                Unit
            }
            12 -> {
                o as Boolean
                Unit
            }
            13 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            14 -> {
                val quiz = o as Quiz
                quiz.answers
            }
            15 -> {
                val answer = o as Answer
                answer.questionSerial
            }
            16 -> {
                val answer = o as Answer
                answer.questionSerial
            }
            17 -> {
                val quiz = o as Quiz
                // Keeps only the calendar date of startedAt and drops the time of day.
                quiz.startedAt.dateTime.toLocalDate()
            }
            20 -> {
                val sequence = o as Sequence<*>
                // Kinds 20 and 21 both return an iterator, one from a Sequence and one from an
                // Iterable.
                sequence.iterator()
            }
            21 -> {
                val iterable = o as Iterable<*>
                iterable.iterator()
            }
            // Kind 22 returns its argument unchanged, and kind 23 returns whether it is null.
            22 -> o
            23 -> o == null
            26 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Kinds 26 and 27 both set 1.0f and kind 28 sets 2.0f; among siblings, lower
                // values are traversed first.
                receiver.traversalIndex = 1.0f
                Unit
            }
            27 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.traversalIndex = 1.0f
                Unit
            }
            28 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver.traversalIndex = 2.0f
                Unit
            }
            else -> {
                // Returns null for a null argument and for any element that is not a CoroutineDispatcher.
                // Kinds 18, 19, 24 and 25 (casts to library types not identified) are in the .left-out.
                val element = o as CoroutineContext.Element?
                if (element is CoroutineDispatcher) element else null
            }
        }
    }
}
