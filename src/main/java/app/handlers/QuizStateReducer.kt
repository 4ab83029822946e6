package app.handlers

import app.util.EmailUtils
import p5.Analytics
import p5.EventBuilder
import model.QuizMode
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Locale

// kind 1 resolves level-up progress from user exam metadata; any other kind
// marks the quiz as past due once its assignment due date has passed.
internal class QuizStateReducer(owner: TakeQuizViewModel, kind: Int) :
    BiFunction<String, State, Any>,
    Function<Any, Any>,
    Consumer<State> {
  val kindD: Int = kind
  val ownerD: TakeQuizViewModel = owner

  override fun apply(questionSerial: String, state: State): Any {
    val quiz = state.quiz
    val selectedAnswer =
        quiz.answers.firstOrNull { it.questionSerial == questionSerial }
    val hasAnswered = selectedAnswer != null
    val answerBody = hasAnswered && !selectedAnswer!!.selectedChoices.isEmpty()
    val notYetFinalized = !quiz.finalizedQuestionSerials.contains(questionSerial)

    // A question is finalized only outside review mode, once it has a non-empty answer, and
    // only the first time. A repeated serial returns the quiz unchanged.
    if (!state.params.reviewMode && hasAnswered && answerBody && notYetFinalized) {
      val reducedQuiz = quiz.copy()
      reducedQuiz.finalizeQuestion(questionSerial)
      // The correctness effect is emitted only on that first finalization, so it fires once per
      // question.
      ownerD.effects.onNext(CorrectnessEvent(selectedAnswer!!.isCorrect, false))
      return SetQuiz(reducedQuiz)
    }

    return SetQuiz(quiz)
  }

  override fun apply(value: Any): Any {
    val owner = ownerD
    when (kindD) {
      1 -> {
        val metadata = value as UserExamMetadata
        val progress = owner.currentState().levelUpProgress
        val quiz = owner.currentState().quiz
        val subjectId = quiz.levelSubjectId
        val subjectName = quiz.levelSubjectName
        val mode = quiz.mode
        // Stored progress always wins. Metadata is consulted only in LEVEL_UP mode, with a subject
        // id or name set, while progress is null and before the quiz is submitted (the metadata
        // then holds this quiz's recorded score): the progress the quiz started from, which a
        // subject without any takes from its first level.
        val subject = owner.datastore.subjectsWithLevels.firstOrNull { it.subjectId == subjectId }
        return ScoreAction(if (mode != QuizMode.LEVEL_UP) progress
          else if (subjectId == null && subjectName == null) progress
          else if (owner.currentState().hasSubmittedQuiz) progress
          else progress ?: subject?.buildLevelItems(metadata)?.progress ?: metadata.findProgress(subjectId, subjectName))
      }
      else -> {
        val state = value as State
        val quiz = state.quiz
        val prebuiltQuiz = quiz.prebuiltQuiz
        val dueDate = prebuiltQuiz?.dueDate?.dateTime
        // A quiz without a prebuilt quiz or due date is never past due.
        val pastDue = if (dueDate == null) false
          else owner.currentDateTimeWrapper.currentDateTime().isAfter(dueDate)
        if (pastDue) {
          val answeredCount = state.countAnsweredQuestions()
          val totalQuestions = quiz.questionSerials.size
          val assignmentId = prebuiltQuiz?.objectId ?: ""
          val session = owner.analytics.amplitudeWrapper
          val user = session.user
          val exam = session.selectedExamData.examMetadata
          // Without a user or practice exam the event is skipped, but the past-due flag is still
          // set below.
          if (user != null && exam != null) {
            val examTag = exam.compositeKey.examGuid.uppercase(Locale.ROOT)
            val organizationId = user.organization?.objectId
            val domain = EmailUtils.domainOf(user.email)
            val event = EventBuilder()
            event.eventType = "Assignment Due Date Passed"
            event.eventProperties = mapOf<String, Any?>(
                "assignmentId" to assignmentId,
                "bundleId" to "BUNDLE_ID",
                "client" to "Android",
                "clientAppId" to "com.example.android.medical",
                "clientVersion" to "3.23.1",
                "examGuid" to examTag,
                *(if (organizationId != null) arrayOf<Pair<String, Any?>>("organizationId" to organizationId)
                  else emptyArray<Pair<String, Any?>>()),
                "quizAnswerCount" to answeredCount,
                "quizPlatform" to "Android",
                "quizTotalQuestionCount" to totalQuestions,
                "userDomain" to domain,
            )
            // This is tracked on every call while the due date has passed, not only the first.
            Analytics.tracker.track(event)
          }
        }
        // Each call is one timer tick: the quiz's duration grows by a second, so the returned quiz
        // differs from the previous one even when the past-due flag is unchanged.
        return state.copy(quiz = quiz.copy(durationSeconds = quiz.durationSeconds + 1L, isAssignmentExpired = pastDue))
      }
    }
  }

  override fun accept(value: State) {
    val owner = ownerD
    owner.setInput(value)
  }
}
