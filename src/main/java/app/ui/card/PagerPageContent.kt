/*
 * Chooses what to emit for a pager page from its index. Page 0 passes the items, summary and
 * details of pageData, together with onItemClick and paddingValues, to QuestionList. Page 1 shows
 * a single outcome of loadState: an error comes before a result, a LoadedResult comes before the
 * loading flag, and when none of them applies nothing is shown. Any other index emits only an
 * empty group. Each branch opens a group with its own constant key through T and closes it with
 * p(false), so groups stay paired on every path.
 */
package app.ui.card

import F.p_2

import K.y_2

import M0.h_2

import Pc.A_2

import androidx.compose.runtime.Composer

import ed.l
import ed.q_2

import failure.ErrorScreen

import n0.o_2

import o0.n_2

import progress.LoadingIndicator

import questions.QuestionList

import result.ResultScreen

import state.LoadState
import state.LoadedResult
import state.QuestionRow

import z.B0_2

/**
 * A composable for each page in the horizontal pager.
 */
class PagerPageContent(
    val paddingValues: B0_2,
    val pageData: QuestionRow,
    val onItemClick: l<*, *>,
    val loadState: LoadState,
) : q_2<y_2, Int, Composer, Int, A_2> {

    override fun invoke(
        scope: y_2,
        index: Int,
        composer: Composer,
        composableHash: Int
    ): A_2 {
        // The cast to a0.m is unchecked, so any other Composer implementation fails here before
        // any branch runs.
        val composerImpl = composer as a0.m
        // Page 0 lists the questions; page 1 shows an error, the result or a loading indicator
        when (index) {
            0 -> {
                // Key 406754078 marks the page-0 group. paddingValues reaches only this
                // QuestionList call and no page-1 content.
                composerImpl.T(406754078)
                QuestionList.show(
                    null,
                    paddingValues,
                    pageData.items,
                    pageData.summary,
                    pageData.details,
                    onItemClick,
                    composerImpl,
                    0,
                )
                composerImpl.p(false)
            }

            1 -> {
                // The outer page-1 group stays open across the whole if chain. It closes at the
                // final p(false) of this branch, after whichever inner group ran.
                composerImpl.T(-275057151)
                val loadStateError = loadState.error
                val state = loadState.result
                // error is checked first, so a non-null error hides any result, even a
                // LoadedResult.
                if (loadStateError != null) {
                    composerImpl.T(-274893099)
                    // The error's title goes in as baseMessage and its code as additionalMessage,
                    // while description is passed directly. ErrorScreen also receives the current
                    // result value.
                    val baseMessage = loadStateError.title
                    val additionalMessage = loadStateError.code
                    val message = loadStateError.message
                    val stackTrace = loadStateError.stackTrace
                    ErrorScreen.show(
                        baseMessage,
                        loadStateError.description,
                        additionalMessage,
                        message,
                        stackTrace,
                        state,
                        composerImpl,
                        6,
                    )
                    composerImpl.p(false)
                } else if (state is LoadedResult) {
                    composerImpl.T(-274292133)
                    ResultScreen.show(
                        state.header,
                        state.body,
                        state.footer,
                        composerImpl,
                        0,
                    )
                    composerImpl.p(false)
                } else if (loadState.isLoading) {
                    composerImpl.T(-274103560)
                    // Full-size box with the loading indicator in its center
                    val modifier = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = p_2.d(
                        n0.c_2.B,
                        false,
                    )
                    // The box node follows the same sequence as the cards: P and m() are read
                    // before X(), then l or h0 is chosen according to O, and the hash write
                    // follows the same rule.
                    val hash = composerImpl.P
                    val compositionContext = composerImpl.m()
                    val modifier2 = n0.a_2.c(composerImpl, modifier)
                    val composeUiNode = h_2.b
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(composeUiNode)
                    } else {
                        composerImpl.h0()
                    }
                    a0.b_2.p(composerImpl, h_2.e, measurePolicy)
                    a0.b_2.p(composerImpl, h_2.d, compositionContext)
                    val setCompositeKeyHash = h_2.f
                    if (composerImpl.O || composerImpl.H() != hash) {
                        n_2.v(hash, composerImpl, hash, setCompositeKeyHash)
                    }
                    a0.b_2.p(composerImpl, h_2.c, modifier2)
                    // The indicator's modifier starts from o_2.B combined with n0.c_2.C through
                    // a_2.a.a, and then c_2.j is applied with 70f.
                    val modifier3 = androidx.compose.foundation.layout.c_2.j(
                        androidx.compose.foundation.layout.a_2.a.a(
                            o_2.B,
                            n0.c_2.C,
                        ),
                        70f,
                    )
                    LoadingIndicator.show(modifier3, composerImpl, 0)
                    // p(true) closes the node opened by X(). The p(false) after it closes the
                    // -274103560 group, and the two must stay in this order.
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    // With no error, no LoadedResult and no loading flag, an empty group is still
                    // emitted, so this branch also keeps T and p paired.
                    composerImpl.T(-273754717)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
            }

            else -> {
                // Any index other than 0 or 1, negative ones included, produces only this empty
                // group.
                composerImpl.T(-273703010)
                composerImpl.p(false)
            }
        }
        return A_2.a
    }
}
