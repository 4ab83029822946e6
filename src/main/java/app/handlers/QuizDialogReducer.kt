package app.handlers

import app.util.EmailUtils
import com.cyriro.android.R
import p5.Analytics
import p5.EventBuilder
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Locale
import kotlin.math.roundToInt

// kind 0 handles the buttons of the quiz dialog; any other kind opens the
// explanation of a question. apply(Long) marks a load still running as slow.
internal class QuizDialogReducer(owner: TakeQuizViewModel, kind: Int) :
    Consumer<State>,
    Function<Long, Any>,
    BiFunction<Any, State, Any> {
  val kindD: Int = kind
  val ownerD: TakeQuizViewModel = owner

  /**
   * Kind 0 expects an Int input and other kinds a String; any other type throws
   * ClassCastException.
   */
  override fun apply(input: Any, state: State): Any {
    val owner = ownerD
    when (kindD) {
      0 -> {
        val buttonId = input as Int
        var result: TapEvent = DismissDialog
        val quiz = state.quiz
        when (buttonId) {
          // Submitting finishes the quiz with its answers completed.
          2131361974, 2131362428, 2131362598, 2131362861 ->
            result = DialogSubmitQuizTapped(TakeQuizViewModel.updateQuizAnswers(owner, quiz))
          2131361975, 2131361976, 2131362429, 2131362597, 2131362599, 2131362863 -> {
            // Finishing needs at least one answered question. With zero, these buttons leave the
            // result as DismissDialog.
            if (state.countAnsweredQuestions() > 0) {
              val completedQuiz = TakeQuizViewModel.updateQuizAnswers(owner, quiz)
              result = DialogSubmitQuizTapped(completedQuiz)
            }
          }
          2131362862 -> {
            val questionCount = quiz.questionSerials.size
            val answeredCount = state.countAnsweredQuestions()
            // This is the percent of questions answered, e.g. 3 of 8 gives 37.5, rounded
            // to 38. With zero questions 0/0 is NaN, and roundToInt throws.
            val rounded = (answeredCount.toFloat() / questionCount * 100.0f).roundToInt()
            val analytics = owner.analytics
            val mode = quiz.mode.ordinal
            val session = analytics.amplitudeWrapper
            val user = session.user
            val exam = session.selectedExamData.examMetadata
            if (user != null && exam != null) {
              val examTag = exam.compositeKey.examGuid.uppercase(Locale.ROOT)
              val organizationId = user.organization?.objectId
              val domain = EmailUtils.domainOf(user.email)
              val event = EventBuilder()
              event.eventType = "Quiz Quit"
              event.eventProperties = mapOf<String, Any?>(
                  "bundleId" to "BUNDLE_ID",
                  "client" to "Android",
                  "clientAppId" to "com.example.android.medical",
                  "clientVersion" to "3.23.1",
                  "examGuid" to examTag,
                  *(if (organizationId != null) arrayOf<Pair<String, Any?>>("organizationId" to organizationId)
                    else emptyArray<Pair<String, Any?>>()),
                  "quizAnswerCount" to answeredCount,
                  "quizMode" to mode,
                  "quizPercentComplete" to rounded,
                  "quizPlatform" to "Android",
                  "quizTotalQuestionCount" to questionCount,
                  "userDomain" to domain,
              )
              Analytics.tracker.track(event)
            }
            // Quitting clears the stored quiz and marks it inactive even when the event is
            // skipped. The result stays DismissDialog.
            owner.inProgressQuizStore.clear()
            owner.isPristine = false
          }
          // Keep going: the result stays DismissDialog.
          R.id.take_quiz_dialog_cancel -> Unit
          else -> throw IllegalStateException("Unknown button tapped in dialog: $buttonId")
        }
        return result
      }
      else -> {
        val serial = input as String
        // A serial with no entry counts as not yet opened.
        val alreadyOpened = state.showExplanationByQuestionSerial[serial] == true
        val opened = !alreadyOpened
        // Each call flips the flag, so a second tap closes the explanation. Only opening sends an
        // event.
        if (!alreadyOpened) {
          val isReviewMode = state.params.reviewMode
          // review mode is reported with quiz mode 10000
          val quizMode = if (isReviewMode) 10000 else state.quiz.mode.ordinal
          val session = owner.analytics.amplitudeWrapper
          // Unlike the other events, this one is sent without requiring a user. examGuid is
          // omitted when there is no selected exam.
          val examTag = session.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
          val event = EventBuilder()
          event.eventType = "Explanation Opened"
          event.eventProperties = mapOf<String, Any?>(
              "bundleId" to "BUNDLE_ID",
              *(if (examTag != null) arrayOf<Pair<String, Any?>>("examGuid" to examTag)
                else emptyArray<Pair<String, Any?>>()),
              "isReviewMode" to isReviewMode,
              "isSharedQotd" to false,
              "platform" to "Android",
              "quizMode" to quizMode,
              "quizPlatform" to "Android",
              "serial" to serial,
          )
          Analytics.tracker.track(event)
        }
        return SetShowExplanation(serial, opened)
      }
    }
  }

  /**
   * The Long value is ignored. Only the plain QuestionsLoading becomes SlowLoading, and any
   * other loading state is returned as it is.
   */
  override fun apply(value: Long): Any =
      when (val loadingState = ownerD.currentState().takeQuizLoadingState) {
        QuestionsLoading -> SlowLoading
        else -> loadingState
      }

  override fun accept(value: State) {
    val owner = ownerD
    owner.setInput(value)
  }
}
