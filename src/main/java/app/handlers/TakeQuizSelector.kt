package app.handlers

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.Quiz
import model.QuizMode

/**
 * One selector per caseIndex, each expecting its own input type. A wrong type throws
 * ClassCastException. Indexes above 27 fall to the last branch.
 */
internal class TakeQuizSelector(
    private val caseIndex: Int,
) : (Any) -> Any {

    override fun invoke(it: Any): Any = when (caseIndex) {
        0 -> (it as TakeQuizViewState).keywordDefinitionViewState
        1 -> (it as TakeQuizViewState).headerState
        2 -> (it as TakeQuizViewState).questionGridSheetViewState
        3 -> (it as Quiz).answers
        4 -> (it as ActionState.State)
        5 -> it as String
        6 -> {
            (it as w3.G_2).a(TakeQuizSelector(10))
            Unit
        }
        7 -> {
            val builder = it as w3.G_2
            // Pop up to the quiz destination, including it
            builder.d = R.id.navigation_quiz
            builder.f = false
            // Only this final assignment takes effect.
            builder.f = true
            builder.g = false
            Unit
        }
        8 -> {
            (it as w3.G_2).a(TakeQuizSelector(9))
            Unit
        }
        9 -> {
            val anim = it as w3.d_2
            anim.a = 2130772018
            anim.b = 2130772019
            anim.c = 2130772020
            anim.d = 2130772021
            Unit
        }
        10 -> {
            val anim = it as w3.d_2
            anim.a = 2130772024
            anim.b = 2130772022
            anim.c = 2130772022
            anim.d = 2130772023
            Unit
        }
        11 -> Unit
        12 -> {
            U0.t_2.a.a(it as U0.x_2, true)
            Unit
        }
        13 -> Unit
        14 -> (it as Quiz).answers
        15 -> {
            val answer = it as Answer
            // An answer counts as answered once at least one choice is selected.
            answer.selectedChoices.isNotEmpty()
        }
        16 -> (it as Answer).correct
        17 -> {
            val quiz = it as Quiz
            // True for every mode except MOCK_EXAM.
            quiz.mode != QuizMode.MOCK_EXAM
        }
        18 -> (it as Quiz).answers
        19 -> (it as Answer).correct
        20 -> (it as Answer).correct
        21 -> Unit
        22 -> {
            U0.u_2.h(it as U0.x_2, 2.0f)
            Unit
        }
        23 -> {
            U0.t_2.a.a(it as U0.x_2, true)
            Unit
        }
        // Returns the Int unchanged.
        24 -> (it as Int).let { it as Int }
        25 -> (it as Organization).name
        26 -> (it as te.e_2).b()
        27 -> Unit
        else -> com.bumptech.glide.load.data.l.a((it as ff.f_2).a)
    }
}
