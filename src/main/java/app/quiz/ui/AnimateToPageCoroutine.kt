package app.quiz.ui

import K.H_2
import kotlinx.coroutines.CoroutineScope

// Moves the pager to the given page, or to the first page when none is given
fun animateToPageCoroutine(pagerState: K.d_2, targetPage: Int?): suspend CoroutineScope.() -> Unit = {
    H_2.g(
        pagerState,
        targetPage?.toInt() ?: 0,
    )
}
