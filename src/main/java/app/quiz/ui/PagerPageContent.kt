/*
 * Draws one page of the question pager. invoke turns the page number into an index and looks up
 * that page's QuestionViewState in pages. If one exists, it runs a composable wrapper that calls
 * QuestionPage with every stored callback and the Observable, unless skipContent is set.
 */
package app.quiz.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.handlers.QuestionViewState
import io.reactivex.rxjava3.core.Observable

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
    val scope: Observable<*>,
    val onPageEmpty: () -> Any?,
    val onPageError: (Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * pagerScope is ignored. page must be a Number and composerArg a Composer, or the casts throw
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(pagerScope: Any?, page: Any?, composerArg: Any?, changed: Any?): Any {
        val index = (page as Number).toInt()
        val composer = composerArg as Composer

        // A null pages list or a null entry draws nothing. An index past the end throws
        // IndexOutOfBoundsException from List.get, and an entry of another type throws
        // ClassCastException.
        val pageState = pages?.get(index) as QuestionViewState?
        if (pageState != null) {
            // The group is opened and closed whether or not the question is drawn.
            val page: @Composable () -> Unit = {
                if (!skipContent) {
                    // The fields are forwarded in the order declared, so reordering constructor
                    // parameters changes which callback QuestionPage receives.
                    QuestionPage(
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
                    )
                }
            }
            // The wrapper runs under a fixed key and gets the caller's changed flags converted to
            // Int, unchanged.
            composableLambdaInstance(1158053385, true, page).invoke(composer, (changed as Number).toInt())
        }
        return Unit
    }
}
