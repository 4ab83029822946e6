/*
 * Maps one untyped input to a value or a side effect chosen by caseIndex, so a single class can
 * serve as many different lambdas: view-state field selectors, quiz and answer property readers,
 * navigation option and animation setters, and semantics setters. Branches that only configure a
 * receiver return Unit, as do indexes 4, 11, 13 and 21 and any index with no branch. Navigation
 * cases 6 and 8 nest a second selector, with index 10 or 9, to fill in the animation builder.
 */
package app.handlers

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.Quiz
import model.QuizMode

/**
 * One selector per caseIndex, each expecting its own input type. A wrong type throws
 * ClassCastException. Indexes above 26 fall to the last branch.
 */
internal class TakeQuizSelector(
    private val caseIndex: Int,
) : (Any) -> Any {

    /**
     * Indexes 3, 14 and 18 all return the quiz's answers, and 19 and 20 both return the answer's
     * question serial.
     */
    override fun invoke(it: Any): Any = when (caseIndex) {
        0 -> (it as TakeQuizViewState).keywordDefinitionViewState
        1 -> (it as TakeQuizViewState).headerState
        2 -> (it as TakeQuizViewState).questionGridSheetViewState
        3 -> (it as Quiz).answers
        5 -> it as String
        6 -> {
            (it as NavOptionsBuilder).anim { TakeQuizSelector(10)(this) }
            Unit
        }
        7 -> {
            val builder = it as NavOptionsBuilder
            // Pop up to the quiz destination, including it
            builder.popUpTo(R.id.navigation_quiz) {
                inclusive = false
                inclusive = true
                saveState = false
            }
            Unit
        }
        8 -> {
            (it as NavOptionsBuilder).anim { TakeQuizSelector(9)(this) }
            Unit
        }
        9 -> {
            val anim = it as AnimBuilder
            anim.enter = 2130772018
            anim.exit = 2130772019
            anim.popEnter = 2130772020
            anim.popExit = 2130772021
            Unit
        }
        10 -> {
            val anim = it as AnimBuilder
            anim.enter = 2130772024
            anim.exit = 2130772022
            anim.popEnter = 2130772022
            anim.popExit = 2130772023
            Unit
        }
        11 -> Unit
        12 -> {
            (it as SemanticsPropertyReceiver).isTraversalGroup = true
            Unit
        }
        13 -> Unit
        14 -> (it as Quiz).answers
        15 -> {
            val answer = it as Answer
            // True once at least one choice is selected for the answer.
            answer.selectedChoices.isNotEmpty()
        }
        16 -> (it as Answer).isCorrect
        17 -> {
            val quiz = it as Quiz
            quiz.mode != QuizMode.MOCK_EXAM
        }
        18 -> (it as Quiz).answers
        19 -> (it as Answer).questionSerial
        20 -> (it as Answer).questionSerial
        21 -> Unit
        22 -> {
            (it as SemanticsPropertyReceiver).traversalIndex = 2.0f
            Unit
        }
        23 -> {
            (it as SemanticsPropertyReceiver).isTraversalGroup = true
            Unit
        }
        24 -> (it as Int).let { it as Int }
        25 -> (it as Organization).name
        26 -> (it as MatchResult).range
        else -> Unit
    }
}
