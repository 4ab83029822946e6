package app.media

import android.content.Context
import android.content.pm.ShortcutInfo
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.google.android.gms.internal.measurement.Y1_2
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import databinding.FragmentFormBinding
import databinding.FragmentPagerBinding
import databinding.FragmentQuizSetupBinding
import feed.FeedViewModel
import form.FormEvent
import form.FormFragment
import form.FormState
import form.FormViewModel
import app.media.b_2
import app.media.c_2
import java.io.IOException
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONException
import pager.ContentChanged
import pager.EnabledChanged
import pager.IdleStatus
import pager.PageResult
import pager.PageSelected
import pager.PagerAction
import pager.PagerFragment
import pager.PagerState
import pager.StatusChanged
import plans.ChoosePlanFragment
import plans.ChoosePlanState
import plans.ChoosePlanViewModel
import plans.TableExpandedChanged
import questions.ExamSelected
import questions.QuestionsAction
import questions.QuestionsLoaded
import questions.QuestionsState
import questions.SearchTextChanged
import questions.SubjectsSelected
import questions.TabScrollPositionsChanged
import questions.TabSelected
import quizsetup.QuizSetupEvent
import quizsetup.QuizSetupFragment
import quizsetup.QuizSetupState
import quizsetup.QuizSetupViewModel
import selection.CheckedChanged
import selection.CountChanged
import selection.ItemsChanged
import selection.SelectionAction
import selection.SelectionState

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour runs
 * and [target] holds the object that behaviour works on.
 */
class MultiTaskHandler(
    val kind: Int,
    val target: Any?,
) : rc.e_2<Any?, Any?>, rc.g_2<Any?, Any?, Any?>, rc.c_2<Any?>, C2.d_2, V3.a_2, J2.w_2, Kd.l {

    override fun accept(o: Any?) {
        when (kind) {
            11 -> {
                val resId = o as Int
                if (resId == R.id.add_new_fragment) {
                    val dialog = target as ChoosePlanFragment
                    dialog.actionHandler.execute()
                }
            }
            14 -> {
                val state = o as FormState
                val button: PPLoadingButton = ((target as FormFragment).binding as FragmentFormBinding).submitButton
                button.setLoading(state.isLoading)
                // The button is disabled while loading so the form cannot be submitted again.
                button.isEnabled = !state.isLoading
            }
            13 -> {
                val cb = target as ed.l
                cb(o)
            }
            2 -> {
                val state = o as QuizSetupState
                val binding = (target as QuizSetupFragment).binding as FragmentQuizSetupBinding
                if (state.isEmpty) {
                    binding.sliderContainer.visibility = android.view.View.GONE
                    binding.howManyQuestionsLabel.visibility = android.view.View.GONE
                    binding.howManyQuestionsValueLabel.visibility = android.view.View.GONE
                    binding.emptyStateTitle.visibility = android.view.View.VISIBLE
                    binding.emptyStateDescription.visibility = android.view.View.VISIBLE
                } else {
                    binding.sliderContainer.visibility = android.view.View.VISIBLE
                    binding.howManyQuestionsLabel.visibility = android.view.View.VISIBLE
                    binding.howManyQuestionsValueLabel.visibility = android.view.View.VISIBLE
                    binding.emptyStateTitle.visibility = android.view.View.GONE
                    binding.emptyStateDescription.visibility = android.view.View.GONE
                    // This overrides the VISIBLE set above, so the slider's final visibility
                    // follows isSliderVisible.
                    binding.sliderContainer.visibility = if (state.isSliderVisible) android.view.View.VISIBLE else android.view.View.GONE
                    binding.maxQuestionsLabel.text = state.maxQuestions.toString()
                    binding.slider.value = state.questionCount.toFloat()
                    binding.slider.valueTo = state.maxQuestions.toFloat()
                    binding.howManyQuestionsValueLabel.text = state.questionCount.toString()
                }
                // These labels are updated in both the empty and non-empty states.
                binding.totalQuestionsLabel.text = state.totalQuestions.toString()
                binding.summaryLabel.text = state.summary
            }
            15 -> {
                (target as FormViewModel).onEvent(o as FormEvent)
            }
            3 -> {
                val state = o as QuizSetupEvent
                (target as QuizSetupViewModel).onEvent(state)
            }
            else -> {
                val count = (target as MultiTaskHandler).target as AtomicInteger
                // Only the first call, when the previous count is 0, reaches the uptime read.
                if (count.getAndIncrement() == 0) {
                    SystemClock.uptimeMillis()
                }
            }
        }
    }

    override fun g(name: Rd.f_2?, owner: Rd.b_2?, entry: Rd.f_2?) = Unit

    override fun apply(o: Any?): Any? = when (kind) {
        6 -> {
            val fragment = target as PagerFragment
            val position = (fragment.binding as FragmentPagerBinding).viewPager.currentItem
            // The result is true only when the current item is the last page. For example, with 5
            // items and currentItem 4 the result is true. With 0 items the last index is -1, so it
            // is false.
            PageResult(position == fragment.pageAdapter().itemCount - 1)
        }
        12 -> {
            val view = target as ChoosePlanViewModel
            val wasExpanded = (view.currentState() as ChoosePlanState).isTableExpanded
            val isExpanding = !wasExpanded
            // The preference is written only on a collapsed-to-expanded toggle, and only if it is
            // not already set, so repeated toggles cause a single write.
            if (!wasExpanded && !view.preferences.prefs.getBoolean("HasExpandedChoosePlanTable", false)) {
                view.preferences.prefs.edit()
                    .putBoolean("HasExpandedChoosePlanTable", true)
                    .apply()
            }
            TableExpandedChanged(isExpanding)
        }
        else -> {
            val owner = target as FeedViewModel
            val source = Ac.b_2(0, A2.B_2(22, owner.repository))
            source.j().o(Qc.v_2.B).f(c_2(21, owner), Int.MAX_VALUE)
        }
    }

    // Reduces an action (first) onto the previous state (second).
    override fun apply(first: Any?, second: Any?): Any? = when (kind) {
        7 -> {
            val action = first as PagerAction
            val state = second as PagerState
            when (action) {
                is PageSelected -> state.copy(page = action.page, status = IdleStatus)
                is ContentChanged -> state.copy(content = action.content)
                is EnabledChanged -> state.copy(enabled = action.enabled)
                is StatusChanged -> state.copy(status = action.status)
            }
        }
        9 -> {
            val action = first as SelectionAction
            val state = second as SelectionState
            when (action) {
                is ItemsChanged -> state.copy(items = action.items)
                is CheckedChanged -> state.copy(checked = action.checked)
                is CountChanged -> state.copy(count = action.count)
            }
        }
        else -> {
            val action = first as QuestionsAction
            val state = second as QuestionsState
            val newState = state.copy()
            when (action) {
                is ExamSelected -> {
                    // A different exam resets the subject filter and the search text.
                    if (state.examMetadata != action.examMetadata) {
                        newState.examMetadata = action.examMetadata
                        newState.selectedSubjects = Qc.x_2.B
                        newState.searchText = ""
                    }
                }
                is QuestionsLoaded -> newState.questionsAndAnswers = action.questionsAndAnswers
                is SearchTextChanged -> newState.searchText = action.searchText
                is SubjectsSelected -> newState.selectedSubjects = action.subjects
                is TabSelected -> newState.selectedTab = action.tab
                is TabScrollPositionsChanged -> newState.tabScrollPositions = action.positions
            }
            newState
        }
    }

    override fun k(owner: Rd.b_2?, name: Rd.f_2?): Kd.l? = null

    fun m(format: androidx.media3.common.b_2): Int {
        val mime = format.m
        // A null MIME type, or one rejected by r2.z_2.h, yields a first argument of 0. Known types
        // yield 4, except AVIF below API 34 and HEIC/HEIF below API 26, which yield 1. Any other
        // accepted type also yields 1.
        if (mime != null && r2.z_2.h(mime)) {
            val sdkInt = u2.s_2.a
            return when (mime) {
                "image/avif" -> if (sdkInt >= 34) y2.d_2.f(4, 0, 0, 0) else y2.d_2.f(1, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) y2.d_2.f(4, 0, 0, 0) else y2.d_2.f(1, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> y2.d_2.f(4, 0, 0, 0)
                else -> y2.d_2.f(1, 0, 0, 0)
            }
        }
        return y2.d_2.f(0, 0, 0, 0)
    }

    fun b(): H1.b_2 {
        val builder = target as H1.b_2
        // The label is checked before the intents, so a builder missing both fails with the label
        // error.
        if (!TextUtils.isEmpty(builder.e)) {
            val intents = builder.c
            if (intents == null || intents.isEmpty()) {
                throw IllegalArgumentException("Shortcut must have an intent")
            }
            return builder
        } else {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
    }

    override fun i(name: Rd.f_2?, literal: Wd.f_2?) = Unit

    override fun j(name: Rd.f_2?, value: Any?) = Unit

    @Throws(IOException::class)
    fun d(
        context: android.content.Context,
        cacheKey: String,
        inputStream: java.io.InputStream,
        mimeType: String?,
        extension: String?
    ): Z4.A_2 {
        val cacheManager = target as c_2
        val type = mimeType ?: "application/json"
        lateinit var compositionResult: Z4.A_2
        // The query string is dropped so the suffix checks see only the path. For example,
        // "a.lottie?x" becomes "a.lottie".
        val pathSegment = cacheKey.split("?")[0]

        // Zip is detected by MIME type or a ".lottie" suffix, and gzip by MIME type or a ".tgs"
        // suffix. Everything else is parsed as JSON, including a null MIME type, which defaults to
        // application/json.
        if (type.contains("application/zip") || type.contains("application/x-zip") ||
            type.contains("application/x-zip-compressed") || pathSegment.endsWith(".lottie")) {
            m5.c_2.a()
            val cacheType = b_2.ZIP
            // With an extension, the stream is first written to a cache file through A and parsed
            // from that file under cacheKey. Without one, it is parsed straight from the stream
            // with a null key and nothing is written.
            if (extension != null) {
                val cacheFile = cacheManager.A(cacheKey, inputStream, cacheType)
                compositionResult = Z4.n_2.h(context, java.util.zip.ZipInputStream(java.io.FileInputStream(cacheFile)), cacheKey)
            } else {
                compositionResult = Z4.n_2.h(context, java.util.zip.ZipInputStream(inputStream), null)
            }
        } else if (type.contains("application/gzip") || type.contains("application/x-gzip") ||
            pathSegment.endsWith(".tgs")) {
            m5.c_2.a()
            val cacheType = b_2.GZIP
            if (extension != null) {
                val cacheFile = cacheManager.A(cacheKey, inputStream, cacheType)
                val fileInput = cacheFile.inputStream()
                compositionResult = Z4.n_2.d(java.util.zip.GZIPInputStream(fileInput), cacheKey)
            } else {
                compositionResult = Z4.n_2.d(java.util.zip.GZIPInputStream(inputStream), null)
            }
        } else {
            m5.c_2.a()
            val cacheType = b_2.JSON
            if (extension != null) {
                val cacheFile = cacheManager.A(cacheKey, inputStream, cacheType)
                compositionResult = Z4.n_2.d(cacheFile.inputStream(), cacheKey)
            } else {
                compositionResult = Z4.n_2.d(inputStream, null)
            }
        }

        // The file is renamed only after a successful parse, so a failed parse never produces a
        // final cache file. A failed rename is only logged, and the parsed result is still
        // returned.
        if (extension != null && compositionResult.a != null) {
            // These conditions must stay identical to the branch conditions above, or the rename
            // would target a file of the wrong type.
            val cacheType = when {
                type.contains("application/zip") || type.contains("application/x-zip") ||
                    type.contains("application/x-zip-compressed") || pathSegment.endsWith(".lottie") -> b_2.ZIP
                type.contains("application/gzip") || type.contains("application/x-gzip") ||
                    pathSegment.endsWith(".tgs") -> b_2.GZIP
                else -> b_2.JSON
            }
            val cacheFilename = c_2.n(cacheKey, cacheType, true)
            val tempFile = java.io.File(cacheManager.t(), cacheFilename)
            // Every ".temp" in the absolute path is removed. For example, ".../k.temp" becomes
            // ".../k".
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = java.io.File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            m5.c_2.a()
            if (!renamed) {
                m5.c_2.b("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }

        return compositionResult
    }

    override fun c() {
        val host = target as J2.k_2
        u2.a_2.i(host.s1)
        val surface = host.s1
        val callback = host.h1
        val handler = callback.C as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The timestamp is captured when c runs, not when the posted task executes.
            handler.post(k8.o_2(callback, surface, elapsedRealtime))
        }
        // v1 is set even when no handler is available to post to.
        host.v1 = true
    }

    fun l(error: Exception) {
        u2.a_2.n("MediaCodecAudioRenderer", "Audio sink error", error)
        val eventDispatcher = (target as A2.S_2).g1
        val handler = eventDispatcher.C as Handler?
        if (handler != null) {
            // The error is always logged, but it is dispatched only when a handler is present.
            handler.post(A2.q_2(eventDispatcher, error, 4))
        }
    }

    fun e(descriptor: SerialDescriptor, key: Me.l<*>): Any? {
        // The lookup has two levels, descriptor then key. It returns null if either level is
        // absent.
        val nested = (target as java.util.concurrent.ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        return nested?.get(key)
    }

    override fun getRoot(): android.view.View = target as android.widget.TextView
    override fun a() = Unit
    override fun h(name: Rd.f_2): Kd.m? {
        return if ("b" == name.b()) Ld.c_2(this, 2) else null
    }
    override fun f() {
        val host = target as J2.k_2
        host.I0(0, 1)
    }

    @Throws(IOException::class, JSONException::class)
    fun n(events: String, apiKey: String?): N5.a_2 {
        val amplitude = target as r5.f_2
        var httpRoot = amplitude.j
        // An explicitly set root in j takes precedence. Otherwise the endpoint is chosen by data
        // center, with EU getting its own host and every other value using the default one.
        if (httpRoot == null) {
            val dataCenter = amplitude.i
            httpRoot = if (dataCenter == H5.e_2.EU) {
                "https://api.eu.amplitude.com/2/httpapi"
            } else {
                "https://api2.amplitude.com/2/httpapi"
            }
        }
        var url: java.net.URL
        try {
            url = java.net.URL(httpRoot)
        } catch (e: java.net.MalformedURLException) {
            // Rethrown as IOException so callers only have to handle the exceptions this method
            // declares.
            throw java.io.IOException("Attempted to use malformed url: $httpRoot", e)
        }
        val connection = url.openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.doOutput = true
        connection.doInput = true
        connection.connectTimeout = 15000
        connection.readTimeout = 20000
        val now = System.currentTimeMillis()
        val key = amplitude.a
        // The 'Z' is a quoted literal, so the UTC zone below is what makes it true. Locale.US
        // keeps the digits ASCII. A time of 0 ms formats as 1970-01-01T00:00:00.000Z.
        val formatter = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"))
        val payload = StringBuilder()
        // The events text is inserted as raw JSON, so it must already be a JSON array. The shape
        // is {"api_key":"…","client_upload_time":"…","events":[…]}.
        payload.append("{\"api_key\":\"$key\",\"client_upload_time\":\"${formatter.format(java.util.Date(now))}\",\"events\":$events")
        if (apiKey != null) {
            // The second argument is also inserted as raw JSON and must already be a JSON value.
            // When it is null, the request_metadata field is left out.
            payload.append(",\"request_metadata\":{\"sdk\":" + apiKey + "}")
        }
        payload.append("}")
        val bytes = payload.toString().toByteArray(Charsets.UTF_8)
        connection.outputStream.write(bytes, 0, bytes.size)
        // The body must be fully written and the stream closed before responseCode is read,
        // because reading it sends the request.
        connection.outputStream.close()
        val code = connection.responseCode
        var inputStream: java.io.InputStream? = null
        try {
            // Error responses carry their body on the error stream.
            inputStream = try {
                connection.inputStream
            } catch (e: java.io.IOException) {
                connection.errorStream
            }
            val body = inputStream.bufferedReader(Charsets.UTF_8).use { Y1_2.C(it) }
            return E0.c_2.U(code, body)
        } catch (e: java.io.IOException) {
            // Any I/O failure while reading the response is returned as status 408 with a null
            // body instead of being thrown. Failures while connecting or writing the request
            // happen before this try and still propagate.
            return E0.c_2.U(408, null)
        } finally {
            // This runs on every path, including both returns above, so the stream is closed and
            // the connection released even when the body read fails.
            inputStream?.close()
            connection.disconnect()
        }
    }

    constructor(cache: c_2, fetcher: g7.u_2) : this(0, cache)

    constructor(kind: Int) : this(kind, Companion.initialTarget(kind))


    constructor(context: Context, info: ShortcutInfo) : this(17, Companion.buildShortcutHolder(context, info))

    companion object {
        private fun initialTarget(kind: Int): Any =
            when (kind) {
                10 -> android.os.Handler(android.os.Looper.getMainLooper())
                18 -> java.util.concurrent.CopyOnWriteArrayList<Any?>()
                26 -> java.util.concurrent.ConcurrentHashMap<Any?, Any?>(16)
                29 -> {
                    val resourceName = "Datastore"
                    if (TextUtils.isEmpty(resourceName)) {
                        throw IllegalArgumentException("resourceName cannot be empty or null!")
                    }
                    AtomicInteger()
                }
                else -> C2.b_2(0)
            }
        private fun buildShortcutHolder(ctx: Context, info: ShortcutInfo): H1.b_2 {
            val builder = H1.b_2()
            builder.a = ctx
            builder.b = info.id
            info.`package`
            val intents = info.intents
            // The intents array is copied, so later changes to the ShortcutInfo's array do not
            // reach the builder.
            builder.c = intents.copyOf(intents.size)
            builder.d = info.activity
            builder.e = info.shortLabel
            builder.f = info.longLabel
            builder.g = info.disabledMessage
            // Below API 28 this is a bare read with no effect on the builder.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                D5.h_2.r(info)
            } else {
                info.isEnabled
            }
            builder.j = info.categories
            val extras = info.extras
            // People are stored under 1-based keys, extraPerson_1 through extraPerson_N, where N
            // is extraPersonCount. A missing bundle for any index throws at the !! below.
            builder.i = if (extras != null && extras.containsKey("extraPersonCount")) {
                val count = extras.getInt("extraPersonCount")
                Array<F1.N_2?>(count) { i ->
                    val person = extras.getPersistableBundle("extraPerson_${i + 1}")!!
                    val p = F1.N_2()
                    p.a = person.getString("name")
                    p.b = null
                    p.c = person.getString("uri")
                    p.d = person.getString("key")
                    p.e = person.getBoolean("isBot")
                    p.f = person.getBoolean("isImportant")
                    p
                }
            } else {
                null
            }
            info.userHandle
            info.lastChangedTimestamp
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                B5.a_2.p(info)
            }
            info.isDynamic
            info.isPinned
            info.isDeclaredInManifest
            info.isImmutable
            info.isEnabled
            info.hasKeyFieldsOnly()
            // From API 29 the locus id comes from ShortcutInfo, where an empty id throws. Earlier
            // versions read it from the "extraLocusId" extra, or use null when there are no
            // extras.
            val locusIdObj: G1.f_2? = if (android.os.Build.VERSION.SDK_INT >= 29) {
                val locusId = info.locusId
                if (locusId == null) {
                    null
                } else {
                    Y7.a_2.o(locusId, "locusId cannot be null")
                    val str = G1.e_2.b(locusId)
                    if (android.text.TextUtils.isEmpty(str)) {
                        throw IllegalArgumentException("id cannot be empty")
                    }
                    G1.f_2(str)
                }
            } else {
                val currentExtras = info.extras
                if (currentExtras == null) null else currentExtras.getString("extraLocusId")?.let { G1.f_2(it) }
            }
            builder.k = locusIdObj
            builder.m = info.rank
            builder.n = info.extras
            return builder
        }
    }
}
