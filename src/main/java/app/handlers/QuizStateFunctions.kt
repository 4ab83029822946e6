/*
 * Implements RxJava Function, BiFunction and Predicate in one class, with the constructor's kind
 * choosing which branch of each method runs. Most branches turn an input, or an input paired with
 * the current State, into an action such as SetQuiz or SetTapEvent. A few return plain values: a
 * clamped index, a pair or a list of serials. Inputs arrive as Any and are cast per kind, so the
 * wrong input type throws ClassCastException.
 */
package app.handlers

import app.questiongrid.QuestionGridTab
import com.cyriro.android.R
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import model.QuizMode
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.UserExamMetadata
import java.util.Optional

class QuizStateFunctions(@JvmField val kind: Int) : Function<Any, Any>, BiFunction<Any, Any, Any>, Predicate<Any> {
    override fun test(it: Any): kotlin.Boolean {
        // Answering is allowed only outside review mode, after questions have loaded, while not on
        // a break and before the assignment expires.
        fun canAnswer(a: State): kotlin.Boolean {
            return !a.params.reviewMode
                && a.takeQuizLoadingState is QuestionsLoaded
                && !a.quiz.isOnBreak
                && !a.quiz.isAssignmentExpired
        }

        return when (kind) {
            4 -> {
                it as Int
                // Kind 4 returns true only for the fixed view ids listed here, and its input must
                // be an Int.
                it == 2131362862
                    || it == 2131362863
                    || it == 2131362861
                    || it == 2131362429
                    || it == 2131362428
                    || it == 2131362597
                    || it == 2131362599
                    || it == 2131361975
                    || it == 2131362598
                    || it == 2131361974
                    || it == 2131361976
                    // "Keep going" closes the dialog and clears the tap, so that the next back or submit asks again.
                    || it == R.id.take_quiz_dialog_cancel
            }
            20 -> {
                (it as State).showMotivationalMoment
            }
            else -> {
                // Every kind except 4 and 20 lands here. Input that is not a State throws
                // ClassCastException.
                canAnswer(it as State)
            }
        }
    }

    override fun apply(it: Any): kotlin.Any {
        return when (kind) {
            0 -> {
                LeaveRequested
            }
            1 -> {
                it as kotlin.Unit
                QuitRequested
            }
            3 -> {
                it as State
                // Serials of the answers whose question was answered correctly (none before the questions load)
                it.quiz.answers.filter { c ->
                    val q = it.questionRatings.map { a -> a.question }.firstOrNull { d -> d.serial == c.questionSerial }
                    // An answer is kept only when the first rating with its serial holds a
                    // question that judges that single answer correct, and an unrated serial is
                    // dropped. For example, answers A (correct) and B (wrong) give [A], while two
                    // answers sharing serial A put A in the result twice.
                    q?.isAnsweredCorrectly(listOf(c)) == true
                }.map { it.questionSerial }
            }
            5 -> {
                SetExamMetadataAction(it as ExamMetadata)
            }
            6 -> {
                // A null flagged list becomes empty, so the action always carries a list.
                SetFlaggedQuestionSerialsAction((it as UserExamMetadata).flaggedQuestionSerials.orEmpty())
            }
            7 -> {
                ExplanationAction(it as kotlin.Boolean)
            }
            8 -> {
                SetLoadingState(it as QuizLoadState)
            }
            9 -> {
                SortAction((it as Optional<*>).orElse(null) as Question?)
            }
            // Kinds 10 and 11 pair a string with true or false, the Pair<String, Boolean> shape
            // that kind 12 casts its first input to.
            10 -> {
                (it as String).to(true)
            }
            11 -> {
                (it as String).to(false)
            }
            14 -> {
                SetSelectedQuestionGridTab(it as QuestionGridTab)
            }
            // Kind 19 maps a State to the same flag that kind 20 filters on.
            19 -> {
                (it as State).showMotivationalMoment
            }
            21 -> {
                it as State
                SetShowMotivationalMoment()
            }
            else -> {
                // Every kind without a branch of its own is treated as a tap and must supply a
                // TapEvent.
                SetTapEvent(it as TapEvent)
            }
        }
    }

    override fun apply(a: Any, b: Any): kotlin.Any {
        return when (kind) {
            2 -> {
                (a as TakeQuizViewState) to (b as List<*>)
            }
            12 -> {
                // Because as binds tighter than to, a is cast to the string-and-flag pair and b is
                // cast to the State.
                val (i, app) = a as kotlin.Pair<kotlin.String, kotlin.Boolean> to (b as State)
                val (c, flag) = i.first to i.second
                val quiz = app.quiz
                // getOrNull means an out-of-range selectedQuestionIndex yields the unchanged quiz instead
                // of throwing.
                val question = app.questionRatings.getOrNull(quiz.selectedQuestionIndex)?.question
                // The quiz is emitted unchanged in review mode or when no question sits at the
                // selected index. Otherwise the crossing-out is set on a copy rather than on
                // app.quiz.
                question?.run {
                    when (app.params.reviewMode) {
                        true -> SetQuiz(quiz)
                        else -> {
                            val quiz1 = quiz.copy()
                            quiz1.setChoiceCrossedOut(serial, c, flag)
                            SetQuiz(quiz1)
                        }
                    }
                } ?: SetQuiz(quiz)
            }
            13 -> {
                a as kotlin.Unit
                val app = b as State
                // Ending a break marks the quiz as resumed, so kind 17 does not pause it again.
                SetQuiz(app.quiz.copy(isOnBreak = false, resumedFromBreak = true))
            }
            15 -> {
                a as kotlin.Unit
                val app = b as State
                // Kind 15 returns the previous index clamped at 0: index 3 gives 2, and index 0
                // stays 0.
                app.quiz.selectedQuestionIndex.minus(1).coerceAtLeast(0)
            }
            16 -> {
                a as kotlin.Unit
                val app = b as State
                // Kind 16 returns the next index clamped at the last one: with 10 serials, index 9
                // stays 9. With no serials the result is -1.
                app.quiz.run { selectedQuestionIndex.plus(1).coerceAtMost(questionSerials.size.minus(1)) }
            }
            17 -> {
                // Kind 17 applies the newly selected index and re-evaluates the break flag. Every
                // case except the one below writes false, so selecting a question also ends a
                // break in progress.
                val (i, app) = a as kotlin.Int to (b as State)
                app.quiz.run {
                    SetQuiz(copy(
                        selectedQuestionIndex = i,
                        // A mock exam pauses for a break once half of its questions are answered
                        isOnBreak = when {
                            app.params.reviewMode -> false
                            else -> when (mode) {
                                QuizMode.MOCK_EXAM -> when {
                                    // Without this guard an empty quiz would match, since 0
                                    // answers equals 0 / 2.
                                    questionSerials.isEmpty() -> false
                                    else -> when {
                                        // Integer division sets the halfway point: a 25-question
                                        // exam breaks at exactly 12 answers and a 40-question exam
                                        // at 20, checked only when kind 17 runs.
                                        answers.size == questionSerials.size / 2 -> {
                                            // Because copy carries resumedFromBreak over
                                            // unchanged, a quiz that has already resumed never
                                            // pauses again.
                                            when (resumedFromBreak) {
                                                false -> true
                                                true -> false
                                            }
                                        }
                                        else -> false
                                    }
                                }
                                else -> false
                            }
                        }
                    ))
                }
            }
            18 -> {
                a as kotlin.Unit
                val app = b as State
                SetShowCommunityStats(app.showCommunityStats.not())

            }
            else -> {
                val app = b as State
                // A missing entry in showPassageByQuestionSerial counts as hidden, so the first
                // call for a key emits true.
                SetShowPassage((a as kotlin.String), (app.showPassageByQuestionSerial[a] == true).not())
            }
        }
    }

    companion object {
        @JvmField val Case0 = QuizStateFunctions(0)
        @JvmField val Case1 = QuizStateFunctions(1)
        @JvmField val Case2 = QuizStateFunctions(2)
        @JvmField val Case3 = QuizStateFunctions(3)
        @JvmField val Case4 = QuizStateFunctions(4)
        @JvmField val Case5 = QuizStateFunctions(5)
        @JvmField val Case6 = QuizStateFunctions(6)
        @JvmField val Case7 = QuizStateFunctions(7)
        @JvmField val Case8 = QuizStateFunctions(8)
        @JvmField val Case9 = QuizStateFunctions(9)
        @JvmField val Case10 = QuizStateFunctions(10)
        @JvmField val Case11 = QuizStateFunctions(11)
        @JvmField val Case12 = QuizStateFunctions(12)
        @JvmField val Case13 = QuizStateFunctions(13)
        @JvmField val Case14 = QuizStateFunctions(14)
        @JvmField val Case15 = QuizStateFunctions(15)
        @JvmField val Case16 = QuizStateFunctions(16)
        @JvmField val Case17 = QuizStateFunctions(17)
        @JvmField val Case18 = QuizStateFunctions(18)
        @JvmField val Case19 = QuizStateFunctions(19)
        @JvmField val Case20 = QuizStateFunctions(20)
        @JvmField val Case21 = QuizStateFunctions(21)
        /**
         * CaseN has kind N. Kinds 22 to 24 have no branch of their own: test uses canAnswer, apply
         * emits SetTapEvent and the two-argument apply emits SetShowPassage.
         */
        @JvmField val Case22 = QuizStateFunctions(22)
        @JvmField val Case23 = QuizStateFunctions(23)
        @JvmField val Case24 = QuizStateFunctions(24)
    }
}
