/*
 * Builds the quiz screen inside a constraint layout scope from three child references: one for the
 * question pager, one for a footer box with an optional submit button, one for an overlay.
 * quizResult drives the state. Its isOverlayVisible flag both blanks each pager page and drives
 * the overlay, and its submitButton decides whether a button is drawn. Every T(key) call is
 * matched by a later p(false), and X() by p(true), so these pairs nest and must move together.
 */
package app.quiz.ui

import F.f0_2
import X.O_2
import X.Q_2
import X.u_2
import X.v_2
import androidx.compose.runtime.Composer
import com.google.android.gms.internal.measurement.Y1_2
import state.QuizScreenState
import theme.AppColors
import theme.LocalAppColors
import u0.q_2
import x.E_2
import x.K_2
import x.M_2

// Quiz screen body: the question pager, the footer with the submit button and the animated overlay
class QuizScreenContent(
    val loadingState: a0.X_2,
    val constraintScope: p1.h_2,
    val onSubmit: () -> Any?,
    val quizResult: QuizScreenState?,
    val pagerState: K.d_2,
    val questions: List<*>?,
    val onAnswer: (Any?) -> Any?,
    val onNext: (Any?) -> Any?,
    val onPrevious: (Any?) -> Any?,
    val onSkip: (Any?) -> Any?,
    val onBookmark: (Any?) -> Any?,
    val onFlag: (Any?) -> Any?,
    val onHint: (Any?) -> Any?,
    val onRetry: () -> Any?,
    val onDismiss: () -> Any?,
    val onHelp: () -> Any?,
    val resultSingle: oc.e_2,
    val onFinish: () -> Any?,
    val onPageChanged: (Any?) -> Any?,
    val onSubmitClick: () -> Any?,
) : (Any?, Any?) -> Any {
    override fun invoke(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as Composer
        // Only the low two bits of changed are tested. When they equal 2 and x() returns true, N()
        // is called and the body returns early, so nothing below runs and loadingState is not set.
        val flags = (changed as Number).toInt() and 3
        if (flags == 2) {
            val skippingComposer = composer as a0.m
            if (skippingComposer.x()) {
                skippingComposer.N()
                return Unit
            }
        }

        // Each pass that is not skipped gives loadingState the value Unit again.
        loadingState.setValue(Unit)

        constraintScope.d()
        val composerImpl = composer as a0.m
        composerImpl.T(1798081098)
        // The three b() calls give three separate references, one each for the overlay, the pager
        // and the footer. The pager's constraint block is built from footerRef.
        val childScope = constraintScope.c().C as p1.h_2
        val overlayRef = childScope.b()
        val pagerRef = childScope.b()
        val footerRef = childScope.b()
        // A null quizResult counts as hidden, so the pages are drawn and the overlay stays out.
        val quizCompleted = quizResult?.isOverlayVisible ?: false

        // Question pager in a rounded card
        val modifierCompanion = n0.o_2.B
        val cornerRadius = 12f
        // The same 12f radius feeds both the clip and the background shape, so the card's corners
        // match.
        val clipped = E0.c_2.S(modifierCompanion, N.f_2.b(cornerRadius))
        composerImpl.T(296610741)
        val colorsLocal = LocalAppColors
        val cardColors = composerImpl.k(colorsLocal) as AppColors
        composerImpl.p(false)
        val cardModifier = androidx.compose.foundation.a_2.b(clipped, cardColors.cardBackground, N.f_2.b(cornerRadius))
        composerImpl.T(5004770)
        // The pager block is rebuilt from footerRef only when g(footerRef) is true or the stored
        // value is the a0.j_2.a object. Otherwise the stored block is reused.
        val footerRefChanged = composerImpl.g(footerRef)
        var pagerConstraints = composerImpl.H()
        val empty = a0.j_2.a
        if (footerRefChanged || pagerConstraints === empty) {
            pagerConstraints = Ta.b_2(footerRef, 5)
            composerImpl.e0(pagerConstraints)
        }
        val pagerConstrainBlock = pagerConstraints as Function1<*, *>
        composerImpl.p(false)
        val quizScreenContainer = p1.h_2.a(cardModifier, pagerRef, pagerConstrainBlock)

        // Each page receives these callbacks in the order given, plus resultSingle, with
        // quizCompleted as skipContent.
        val pageContent =
            i0.c_2.d(
                1337516412,
                PagerPageContent(
                    pages = questions,
                    skipContent = quizCompleted,
                    onPageHeader = onAnswer,
                    onPageBody = onNext,
                    onPageFooter = onPrevious,
                    onPageAction = onSkip,
                    onPageSelect = onBookmark,
                    onPageRetry = onFlag,
                    onPageDetail = onHint,
                    onPageBack = onRetry,
                    onPageNext = onDismiss,
                    onPageDone = onHelp,
                    scope = resultSingle,
                    onPageEmpty = onFinish,
                    onPageError = onPageChanged,
                ),
                composerImpl,
            )
        // The pager receives pagerState, the constrained card modifier and pageContent; the other
        // slots are null, zero or false.
        X6.d_2.b(
            pagerState, quizScreenContainer, null, null, 0.0f, null, null, false, null, null, null, pageContent,
            composerImpl, 100663296, 24576, 16124,
        )

        // Footer box holding the submit button
        composerImpl.T(296610741)
        val footerColors = composerImpl.k(colorsLocal) as AppColors
        composerImpl.p(false)
        val footerBackground = androidx.compose.foundation.a_2.b(modifierCompanion, footerColors.footerBackground, u0.P_2.a)
        composerImpl.T(1849434622)
        var footerConstraints = composerImpl.H()
        // The footer and overlay blocks capture nothing, so they are stored only while the slot
        // still holds the a0.j_2.a object and are never rebuilt.
        if (footerConstraints === empty) {
            footerConstraints = ConstraintBlock.CONSTRAIN_BARRIER
            composerImpl.e0(footerConstraints)
        }
        val footerConstrainBlock = footerConstraints as Function1<*, *>
        composerImpl.p(false)
        val footerModifier = p1.h_2.a(footerBackground, footerRef, footerConstrainBlock)
        val measurePolicy = F.p_2.d(n0.c_2.B, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materializedModifier = n0.a_2.c(composerImpl, footerModifier)
        val nodeFactory = M0.h_2.b
        composerImpl.X()
        // When O is true, l(nodeFactory) runs; otherwise h0() runs. Either way, the p calls that
        // follow set measurePolicy, localMap and materializedModifier under the M0.h_2 keys.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.h0()
        }
        a0.b_2.p(composerImpl, M0.h_2.e, measurePolicy)
        a0.b_2.p(composerImpl, M0.h_2.d, localMap)
        val setCompositeKeyHash = M0.h_2.f
        // The key hash is written only when O is true or H() returns a value other than
        // compositeKeyHash.
        if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
            o0.n_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        a0.b_2.p(composerImpl, M0.h_2.c, materializedModifier)
        val boxScope = androidx.compose.foundation.layout.a_2.a
        val submitButton = quizResult?.submitButton
        composerImpl.T(-1174037916)
        // A null quizResult or submitButton leaves the footer box empty, though its surrounding
        // pairs still open and close.
        if (submitButton != null) {
            composerImpl.T(-1174035656)
            val buttonPadding: f0_2 = v_2.a
            val defaultColors = v_2.c(composerImpl.k(Q_2.a) as O_2)
            val buttonColor = com.bumptech.glide.d_2.m(composerImpl, submitButton.buttonColorRes)
            composerImpl.T(296610741)
            val buttonThemeColors = composerImpl.k(colorsLocal) as AppColors
            composerImpl.p(false)
            val buttonColors = u_2.b(defaultColors, buttonColor, buttonThemeColors.buttonContent, 6)
            composerImpl.p(false)
            composerImpl.T(5004770)
            // The semantics block from Dd.a_2(4, submitButton) is rebuilt only when submitButton
            // changes or the slot still holds the a0.j_2.a object.
            val submitButtonChanged = composerImpl.g(submitButton)
            var semanticsValue = composerImpl.H()
            if (submitButtonChanged || semanticsValue === empty) {
                semanticsValue = Dd.a_2(4, submitButton)
                composerImpl.e0(semanticsValue)
            }
            val semanticsBlock = semanticsValue as Function1<*, *>
            composerImpl.p(false)
            // The modifier is built inside out: the semantics block first, then the box alignment,
            // then the "submitButton" string, then the padding, then the 44f and 1.0f wrappers.
            val taggedModifier =
                androidx.compose.ui.platform.a_2.a(
                    boxScope.a(U0.n_2.c(modifierCompanion, false, semanticsBlock), n0.c_2.I),
                    "submitButton",
                )
            // horizontalPadding fills the first and third of the four values, with 11f and 8f in
            // the second and fourth.
            val horizontalPadding = 32f
            val buttonModifier =
                androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.c_2.m(taggedModifier, horizontalPadding, 11f, horizontalPadding, 8f),
                        44f,
                    ),
                    1.0f,
                )
            // The label and its colour come from the button's resource ids. The fill uses
            // buttonColorRes over the default colours, with the theme's buttonContent. A click
            // calls onSubmitClick.
            val label = Y1_2.F(composerImpl, submitButton.labelRes)
            val labelColor = com.bumptech.glide.d_2.m(composerImpl, submitButton.labelColorRes)
            W5.a_2.a(buttonModifier, label, false, buttonColors, q_2(labelColor), 0, null, onSubmitClick, composerImpl, 0, 100)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // Overlay shown with enter and exit transitions while the quiz is completed
        val slideTransition: K_2 = E_2.d(y.e_2.r(100, 0, null, 6), 2)
        val slideOutTransition: M_2 = E_2.e(y.e_2.r(100, 250, null, 4), 2)
        composerImpl.T(1849434622)
        var overlayConstraints = composerImpl.H()
        if (overlayConstraints === empty) {
            overlayConstraints = ConstraintBlock.CONSTRAIN_SPREAD
            composerImpl.e0(overlayConstraints)
        }
        val overlayConstrainBlock = overlayConstraints as Function1<*, *>
        composerImpl.p(false)
        val overlayModifier = p1.h_2.a(modifierCompanion, overlayRef, overlayConstrainBlock)
        // quizCompleted, the same value that blanks the pages, comes first. onFinish is wrapped by
        // Ma.f_2 as the overlay content, and also reaches every page as onPageEmpty.
        androidx.compose.animation.b_2.e(
            quizCompleted,
            overlayModifier,
            slideTransition,
            slideOutTransition,
            null,
            i0.c_2.d(-1564203067, Ma.f_2(2, onFinish), composerImpl),
            composerImpl,
            200064,
            16,
        )
        // Closes the T(1798081098) opened after constraintScope.d().
        composerImpl.p(false)
        return Unit
    }
}
