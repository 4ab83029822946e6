/*
 * Applies one of four response transformations for reactive chains, chosen by kind, with first and
 * second cast to whatever that kind needs. Kind 0 persists a quiz-progress reset and returns Unit.
 * Kind 1 returns a Single that selects a new exam only when it differs from the current one. Kind
 * 5 returns an Observable of exams, each run through MultiHandler. Any other kind runs the
 * login-with-code pipeline and returns an Observable of login results, so callers must know which
 * shape their kind produces.
 */
@file:Suppress("UNCHECKED_CAST")

package app.datastore

import app.handler.ExamContext
import app.handler.MultiHandler
import app.login.LoginCache
import app.login.LoginCodeInput
import app.login.LoginErrorMapper
import app.login.LoginErrorType
import app.login.LoginResult
import app.login.LoginRetry
import app.login.LoginSaver
import app.login.LoginStep
import app.login.LoginViewModel
import app.ui2.ExamPurchaseResolver
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.response.ResetQuizProgressResponse
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The arguments are untyped: kind 0 expects a Datastore and a CompositeKey, kind 1 a nullable
 * ExamMetadata and an ExamSwitcher, kind 5 an ExamContext and an ExamPurchaseResolver, and other
 * kinds a LoginViewModel and an ExamPurchaseResolver; a mismatch throws ClassCastException inside
 * apply.
 */
class ResponseHandler(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : Function<Any, Any> {

  override fun apply(t: Any): Any {
    // Kinds other than 0, 1 and 5 fall into the else branch, which casts t to LoginCodeInput.
    return when (kind) {
      0 -> {
        val response = t as ResetQuizProgressResponse
        val datastore = first as Datastore
        // Quizzes are emptied before the metadata update, and the list is read back only
        // afterwards, so storage receives whatever the datastore holds once both steps have run.
        datastore.setQuizzes(emptyList())
        val metadata = response.result
        datastore.updateUserExamMetadata(metadata)
        val quizzes = datastore.quizzes.toTypedArray()
        val key = second as CompositeKey
        // Both storage keys derive from the same CompositeKey, differing only by the "Quizzes" or
        // "UserExamMetadata" suffix.
        val quizzesKey = SelectedExamData.keyFor(key, "Quizzes")
        val storage = datastore.persistence
        storage.writeArrayToStorage(quizzesKey, quizzes)
        storage.writeToStorage(metadata, SelectedExamData.keyFor(key, "UserExamMetadata"))
        datastore.selectedExamData.clear(null)
        datastore.appPreferences.clearValues(null)
        Unit
      }
      1 -> {
        val loadedExamData = t as ExamMetadata
        // The current metadata is nullable but the loaded one is not, so a null current value
        // always leads to selectExam.
        if ((first as ExamMetadata?) == loadedExamData) {
          // Returning an already-completed Single lets a flatMap caller continue without switching
          // exams.
          Single.just(Unit)
        } else {
          val switcher = second as ExamSwitcher
          val selection = switcher.datastore.selectExam(loadedExamData)
          selection
        }
      }
      5 -> {
        val ctx = first as ExamContext
        val exams = ctx.examSource.observeExams()
        val resolver = second as ExamPurchaseResolver
        exams.flatMap(MultiHandler(1, resolver))
      }
      else -> {
        val codeInput = t as LoginCodeInput
        val presenter = first as LoginViewModel
        val code = codeInput.code
        // A blank code is answered locally with a BLANK_CODE result and no network call; the same
        // message serves as both texts of the AccessibleText.
        if (code.isEmpty()) {
          val errorType = LoginErrorType.BLANK_CODE
          val message = presenter.resources.getString(2132018196)
          val text = AccessibleText(message, message)
          Observable.just(LoginResult(errorType, text))
        } else {
          val datastore = presenter.datastore
          val email = codeInput.email
          val apiClient = datastore.parseApi
          val request = LoginWithCodeRequest(email, code)
          val userId = apiClient.primaryHeader()
          val token = apiClient.secondaryHeader()
          // The calls run on the io scheduler, off the thread of the tap.
          val login = apiClient.service.loginWithCode(userId, token, request).map(LoginResponseMapper(datastore))
            .subscribeOn(datastore.ioScheduler)
          // Each step runs only after the previous one succeeds: map the response, retry, save,
          // step, then cache; an error at any stage skips the rest.
          val retried = login.flatMap(LoginRetry(presenter, 1) as Function<Any, SingleSource<Any>>)
          val saved = retried.flatMap(LoginSaver(presenter) as Function<Any, SingleSource<Any>>)
          val stepped = saved.flatMap(LoginStep(presenter, 1) as Function<Any, SingleSource<Any>>)
          val resolver = second as ExamPurchaseResolver
          val results = stepped.flatMap(LoginCache(resolver, 0) as Function<Any, SingleSource<Any>>).toObservable()
          // Errors become a result through LoginRetry kind 2 instead of ending the stream, and
          // LoginErrorMapper is emitted first, so a successful login yields LoginErrorMapper
          // followed by the cached result.
          results.onErrorReturn(LoginRetry(presenter, 2)).startWithItem(LoginErrorMapper)
        }
      }
    }
  }
}
