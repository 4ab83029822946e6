package app.datastore

import android.util.Log
import app.dispatch4.SwitchDispatcher
import app.handler.ExamContext
import app.handler.MultiHandler
import app.handlers2.DelegatingHandler
import app.login.LoginCache
import app.login.LoginCodeInput
import app.login.LoginErrorMapper
import app.login.LoginErrorType
import app.login.LoginPresenter
import app.login.LoginResult
import app.login.LoginRetry
import app.login.LoginSaver
import app.login.LoginStep
import app.rx.withSessionHandling
import app.ui2.ExamPurchaseResolver
import com.google.gson.JsonIOException
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.response.ResetQuizProgressResponse
import com.cyriro.android.util.AccessibleText
import java.util.concurrent.ArrayBlockingQueue

/**
 * Behaviour is chosen by kind, and first and second hold that kind's collaborators, cast on use. A
 * kind paired with the wrong arguments fails with ClassCastException.
 */
class ResponseHandler(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : rc.g_2<Any?, Any?>, r3.A_2, vf.g_2<Any?>, vf.k_2<Oe.M_2, Any?>, oc.d_2<Any?> {

  /**
   * Kind 3, with a fresh lock object and a queue bounded at 512 entries.
   */
  constructor() : this(3, Any(), ArrayBlockingQueue<Any?>(512))

  constructor(call: vf.l<*>, callback: vf.g_2<*>) : this(6, callback, call)

  constructor(horizontalIndex: Int, writer: t1.f_2) : this(2, writer, horizontalAnchorName(horizontalIndex))

  /**
   * Kind 4. The 4-byte scratch buffer is reused for every entry read in c.
   */
  constructor(extractor: r3.C_2) : this(4, L2.I_2(4, ByteArray(4)), extractor)

  override fun apply(t: Any?): Any? {
    // Kinds 2, 3, 4 and 6 are not listed here. They fall into the else branch, which casts t to
    // LoginCodeInput.
    return when (kind) {
      0 -> {
        val response = t as ResetQuizProgressResponse
        val datastore = first as Datastore
        datastore.setQuizzes(emptyList())
        val metadata = response.result
        datastore.updateUserExamMetadata(metadata)
        val quizzes = datastore.quizzes.toTypedArray()
        val key = second as CompositeKey
        // The quizzes are read after the reset above, and the metadata is cached under the same
        // key.
        val quizzesKey = SelectedExamData.keyFor(key, "Quizzes")
        val storage = datastore.persistence
        storage.writeArrayToStorage(quizzesKey, quizzes)
        storage.writeToStorage(metadata, SelectedExamData.keyFor(key, "UserExamMetadata"))
        // The selection and preferences are cleared only after both cache writes.
        datastore.selectedExamData.clear(null)
        datastore.appPreferences.clearValues(null)
        Unit
      }
      1 -> {
        val loadedExamData = t as ExamMetadata
        // Reselecting the current exam emits Unit without calling selectExam. A null first never
        // equals the loaded value.
        if ((first as ExamMetadata?) == loadedExamData) {
          oc.k_2.b(Unit)
        } else {
          val switcher = second as ExamSwitcher
          val selection = switcher.datastore.selectExam(loadedExamData)
          val selected = Ac.g_2(selection, SwitchDispatcher(21, switcher), 0)
          Ac.g_2(selected, DelegatingHandler(15, switcher), 0)
        }
      }
      5 -> {
        val ctx = first as ExamContext
        val exams = ctx.examSource.observeExams()
        val resolver = second as ExamPurchaseResolver
        Ac.g_2(exams, MultiHandler(1, resolver), 0)
      }
      else -> {
        val codeInput = t as LoginCodeInput
        val presenter = first as LoginPresenter
        val code = codeInput.code
        // Only an empty code is caught here, with no request made. A code of spaces still goes to
        // the server.
        if (code.isEmpty()) {
          val errorType = LoginErrorType.BLANK_CODE
          val message = presenter.resources.getString(2132018196)
          val text = AccessibleText(message, message)
          oc.e_2.h(LoginResult(errorType, text))
        } else {
          val datastore = presenter.datastore
          val email = codeInput.email
          val apiClient = datastore.parseApi
          val request = LoginWithCodeRequest(email, code)
          val userId = apiClient.primaryHeader()
          val token = apiClient.secondaryHeader()
          val login = withSessionHandling(
            apiClient.service.loginWithCode(userId, token, request).c(LoginResponseMapper(datastore)),
            datastore.sessionHandler,
          )
          // The retry, save, step and cache stages wrap the login in this order.
          val retried = Ac.g_2(login, LoginRetry(presenter, 1), 0)
          val saved = Ac.g_2(retried, LoginSaver(presenter), 0)
          val stepped = Ac.g_2(saved, LoginStep(presenter, 1), 0)
          val resolver = second as ExamPurchaseResolver
          val results = Ac.g_2(stepped, LoginCache(resolver, 0), 0).j()
          zc.C_2(results, LoginRetry(presenter, 2), 2).q(LoginErrorMapper)
        }
      }
    }
  }

  override fun a(t: Any?) {
    (first as oc.d_2<Any?>).a(t)
  }

  override fun b(disposable: pc.b_2) {
    sc.a_2.f(second as vc.d_2, disposable)
  }

  // Reads a program association table and registers a section reader for every new program map PID.
  override fun c(data: u2.l) {
    // Returns early unless the first value read is 0 and the second has bit 0x80 set.
    if (data.t() != 0) return
    val secondByte = data.t()
    if (secondByte and 0x80 == 0) return

    data.G(6)
    // The count is rounded down, so 14 gives 3 entries and a partial entry is ignored.
    val count = data.a() / 4

    for (i in 0 until count) {
      val scratch = first as L2.I_2
      data.e(scratch.d, 0, 4)
      scratch.q(0)
      val id = scratch.i(16)
      scratch.t(3)
      // An id of 0 skips the next 13 bits and registers nothing.
      if (id == 0) {
        scratch.t(13)
      } else {
        val pid = scratch.i(13)
        val demux = second as r3.C_2
        // Known PIDs keep their reader, so m counts only new registrations.
        if (demux.g.get(pid) != null) continue
        demux.g.put(pid, r3.B_2(F1.F_2(demux, pid)))
        demux.m++
      }
    }

    (second as r3.C_2).g.remove(0)
  }

  override fun d(header: u2.q_2, info: L2.p_2, callback: r3.E_2) {}

  fun writeAnchorPosition(anchor: p1.c_2, x: Float, y: Float) {
    val horizontalName = horizontalAnchorName(anchor.b)
    val jsonArray: t1.b_2 = t1.a_2(CharArray(0))
    jsonArray.l(t1.g_2.l(anchor.a.toString()))
    jsonArray.l(t1.g_2.l(horizontalName))
    jsonArray.l(t1.e_2(x))
    jsonArray.l(t1.e_2(y))
    (first as t1.f_2).C(second as String, jsonArray)
  }

  override fun f(body: Oe.M_2): Any? {
    var reader = body.B
    if (reader == null) {
      val source = body.L()
      val contentType = body.d()
      val charset = contentType?.a(Charsets.UTF_8) ?: Charsets.UTF_8
      reader = Oe.K_2(source, charset)
      body.B = reader
    }
    // The reader is cached on the body, so later calls reuse it with the charset chosen first.
    val jr = b9.a_2(reader)
    jr.P = 2
    return try {
      val result = (second as T8.A_2<*>).read(jr)
      // Trailing content after the value is rejected. The body is closed on both paths.
      if (jr.a0() != 10) {
        throw JsonIOException("JSON document was not fully consumed.")
      } else result
    } finally {
      body.close()
    }
  }

  override fun onComplete() = (first as oc.d_2<Any?>).onComplete()
  override fun onError(throwable: Throwable) = (first as oc.d_2<Any?>).onError(throwable)

  override fun onFailure(call: vf.d_2<Any?>, e: Throwable) {
    (second as vf.l<*>).B.execute(F2.A_2(this, first as vf.g_2<*>, e, 9))
  }

  override fun onResponse(call: vf.d_2<Any?>, response: vf.K_2<Any?>) {
    (second as vf.l<*>).B.execute(F2.A_2(this, first as vf.g_2<*>, response, 8))
  }

  companion object {
    @JvmStatic
    fun writeDefaultAnchor(handler: ResponseHandler, anchor: p1.c_2) {
      handler.writeAnchorPosition(anchor, 0f, 0f)
    }

    private fun horizontalAnchorName(horizontalIndex: Int): String =
      when (horizontalIndex) {
        0 -> "top"
        1 -> "bottom"
        else -> {
          Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
          "top"
        }
      }
  }
}
