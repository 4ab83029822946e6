package app.quiz.ui

import androidx.compose.runtime.Composer
import model.QuizPage
import question.QuestionPage

// Content of one pager page: shows the question page unless the overlay is visible
class PagerPageContent(
    val pages: List<*>?,
    val skipContent: Boolean,
    val onPageHeader: (Any?) -> Any?,
    val onPageBody: (Any?) -> Any?,
    val onPageFooter: (Any?) -> Any?,
    val onPageAction: (Any?) -> Any?,
    val onPageSelect: (Any?) -> Any?,
    val onPageRetry: (Any?) -> Any?,
    val onPageDetail: (Any?) -> Any?,
    val onPageBack: () -> Any?,
    val onPageNext: () -> Any?,
    val onPageDone: () -> Any?,
    val scope: oc.e_2,
    val onPageEmpty: () -> Any?,
    val onPageError: (Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * page is used both as the pager index and as the list index. pages must therefore have an
     * entry for every page the pager asks for, or get throws.
     */
    override fun invoke(pagerScope: Any?, page: Any?, composerArg: Any?, changed: Any?): Any {
        val index = (page as Number).toInt()
        val composer = composerArg as Composer

        // A null list or a null entry emits nothing, not even the group.
        val pageState = pages?.get(index) as QuizPage?
        if (pageState != null) {
            val composerImpl = composer as a0.m
            composerImpl.T(1158053385)
            // T and p still bracket the group when skipContent is true, so the group is opened and
            // closed whether or not the question is drawn.
            if (!skipContent) {
                QuestionPage.Content(
                    pageState,
                    onPageHeader,
                    onPageBody,
                    onPageFooter,
                    onPageAction,
                    onPageSelect,
                    onPageRetry,
                    onPageDetail,
                    onPageBack,
                    onPageNext,
                    onPageDone,
                    scope,
                    onPageEmpty,
                    onPageError,
                    composerImpl,
                    0,
                )
            }
            composerImpl.p(false)
        }
        return Unit
    }
}
