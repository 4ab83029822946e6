package app.quiz.ui2

import K0.Y_2

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz

import model.QuizMode

/**
 * Single-argument lambdas shared by the quiz screens; [kind] selects which one runs.
 */
class QuizSemanticsLambda(val kind: Int) : ed.l {

    /**
     * Every branch casts its argument first, so a wrong argument type throws ClassCastException
     * even where the branch only returns Unit.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                o as t0.b_2?
                Unit
            }
            1 -> {
                o as U0.x_2
                Unit
            }
            2 -> {
                o as U0.x_2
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
                val matchResult = o as te.e_2
                val group1 = matchResult.a()[1] as String
                val group2 = matchResult.a()[2] as String
                // Elements 1 and 2 of a() come back swapped, so the second one is first in the
                // pair. Element 0 is not used.
                Pair(group2, group1)
            }
            6 -> {
                o as U0.x_2
                Unit
            }
            7 -> {
                o as U0.x_2
                Unit
            }
            8 -> {
                val quiz = o as Quiz
                // True for every mode except MOCK_EXAM.
                quiz.mode != QuizMode.MOCK_EXAM
            }
            9 -> {
                val quiz = o as Quiz
                quiz.answers
            }
            10 -> {
                val answer = o as Answer
                answer.value
            }
            11 -> {
                val receiver = o as U0.x_2
                U0.t_2.a.a(receiver, true)
                Unit
            }
            12 -> {
                o as Boolean
                Unit
            }
            13 -> {
                o as U0.x_2
                Unit
            }
            14 -> {
                val quiz = o as Quiz
                quiz.answers
            }
            15 -> {
                val answer = o as Answer
                answer.value
            }
            16 -> {
                val answer = o as Answer
                answer.value
            }
            17 -> {
                val quiz = o as Quiz
                quiz.dateTime.toLocalDate()
            }
            18 -> {
                o as Y_2?
                Unit
            }
            19 -> o as p4.h_2?
            20 -> {
                val sequence = o as se.k_2<*>
                sequence.iterator()
            }
            21 -> {
                val iterable = o as Iterable<*>
                iterable.iterator()
            }
            // Returns the argument unchanged.
            22 -> o
            // True only for a null argument.
            23 -> o == null
            24 -> {
                o as e.u_2
                Unit
            }
            25 -> {
                val receiver = o as U0.x_2
                U0.u_2.g(receiver)
                Unit
            }
            26 -> {
                val receiver = o as U0.x_2
                // Branches 26 and 27 are identical. Branch 28 differs only in passing 2.0f.
                U0.u_2.h(receiver, 1.0f)
                Unit
            }
            27 -> {
                val receiver = o as U0.x_2
                U0.u_2.h(receiver, 1.0f)
                Unit
            }
            28 -> {
                val receiver = o as U0.x_2
                U0.u_2.h(receiver, 2.0f)
                Unit
            }
            else -> {
                // Returns null for a null argument and for any element that is not a ve.s_2.
                val element = o as Tc.f_2?
                if (element is ve.s_2) element else null
            }
        }
    }
}
