/*
 * Handles taps from the stats tab. A quiz tap navigates to the take quiz or quiz results screen,
 * and a missed questions link click opens a help article in the browser, each reached through the
 * presenter.
 */
package app.stats

import androidx.core.os.bundleOf
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.takequiz.TakeQuizParams
import io.reactivex.rxjava3.functions.Consumer
import model.QuizMode
import util.LinkSpan
import util.openUrl

class StatsTabQuizConsumer(private val presenter: StatsTabPresenter) : Consumer<Quiz> {

    override fun accept(value: Quiz) {
        value.let { quiz ->
            if (quiz.mode == QuizMode.QOTD) {
                // A QOTD quiz is retaken as a copy made by copyAsNewAttempt; any other mode opens
                // its results. Both paths cast the navigator to LaunchActivity, which throws
                // ClassCastException for any other host.
                val params = TakeQuizParams(quiz.copyAsNewAttempt(), true)
                (presenter.navigator as LaunchActivity).navController
                    .navigate(R.id.takeQuizFragment, bundleOf("Params" to params), null)
            } else {
                (presenter.navigator as LaunchActivity).navController
                    .navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz), null)
            }
        }
    }
}

/**
 * Opens the help article when the missed questions link is clicked.
 */
class StatsTabLinkSpanConsumer(private val presenter: StatsTabPresenter) : Consumer<LinkSpan> {

    override fun accept(value: LinkSpan) {
        // Every other LinkSpan value is ignored.
        if (value == LinkSpan.MISSED_QUESTIONS_LOGIC) {
            openUrl(presenter.browserUtil.context,
                "https://help.studyapp.example/en/articles/9274176-how-do-you-define-a-missed-question")
        }
    }
}
