package app.quiz.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// Moves the pager to the given page, or to the first page when none is given
fun animateToPageCoroutine(pagerState: PagerState, targetPage: Int?): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(
        targetPage?.toInt() ?: 0,
    )
}
