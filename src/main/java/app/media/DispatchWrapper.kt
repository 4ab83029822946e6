/*
 * Lets one class act as an RxJava Function, an RxJava Consumer and a ViewBinding, with the integer
 * kind choosing what to do and the untyped payload cast at call time to the type that kind needs.
 * apply treats the payload as a one-argument function, accept branches on kind, and getRoot
 * returns the payload as a layout.
 */
package app.media

import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import app.questions.QuizResultsBinder as ResultsReferralHandler
import app.questions.QuizResultsViewModel
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.ElkEvent
import model.QuizMode
import model.UtmContent as UtmCampaign
import model.UtmSource

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DispatchWrapper(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : Function<Any, Any>,
    Consumer<Any>,
    ViewBinding {

    override fun apply(
        value: Any,
    ): Any {
        // Kind 11 hands each value to the Kotlin function in the payload.
        return (payload as (Any) -> Any).invoke(value)
    }

    override fun accept(value: Any) {
        // The kinds left out of this file (see README) do nothing here.
        when (kind) {
            // The emitted value is ignored; the payload runs as a no-argument callback.
            20 ->
                (payload as () -> Unit).invoke()

            // Opens the referrals sheet tagged with app-referral source and quiz-results content.
            23 ->
                (payload as ResultsReferralHandler).referralsSheetUtil.launch(
                    UtmParams(UtmSource.APP_REFERRAL, UtmCampaign.QUIZ_RESULTS),
                )

            24 -> {
                val handler = payload as QuizResultsViewModel
                val summary = handler.currentState().quiz
                // isQuiz is true for every mode except MOCK_EXAM, so a MOCK_EXAM quiz always
                // reaches the second branch and logs the mock-exam message.
                val isQuiz = summary.mode != QuizMode.MOCK_EXAM
                val logger = handler.elkLogger
                if (isQuiz) {
                    val labels = logger.labels()
                    logger.log(ElkEvent("ReferralProgramV3", labels, "Quiz results notification click"))
                } else if (summary.mode == QuizMode.MOCK_EXAM) {
                    val labels = logger.labels()
                    logger.log(ElkEvent("ReferralProgramV3", labels, "Mock exam results notification click"))
                }
            }
        }
    }

    /**
     * Valid only when the payload is a LinearLayout; any other payload makes this cast throw
     * ClassCastException.
     */
    override fun getRoot(): View = payload as LinearLayout
}
