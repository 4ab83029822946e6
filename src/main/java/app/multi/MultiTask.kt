@file:Suppress("UNCHECKED_CAST")

package app.multi

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.analytics.EventLogger
import app.analytics.EventReceiver
import app.bitmap.BitmapHolder
import app.bitmap.BufferedImageStream
import app.callbacks.ExclusionCallback
import app.captions.CaptionParserFactory
import app.captions.Captions
import app.captions.TranscodingOutput
import app.collections.KeyedStore
import app.common.BitmapBytesConverter
import app.common.NetworkResponse
import app.ui.support.ComposeUtils
import app.cue.CaptionCue
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.datastore.SubjectInfo
import app.descriptors.TypeClassifier
import app.extractor.OutputProvider
import app.extractor.SampleOutput
import app.extractor.SeekIndex
import app.gif.AnimatedDrawable
import app.guard.Guard
import app.handlers2.DelegatingHandler
import app.hooks.ShutdownThread
import app.image.HeaderParsers
import app.imageparse.DecodeOptions
import app.imageparse.HeaderParser
import app.io.SourceStream
import app.layout.LayoutValue
import app.layout.NamedValue
import app.layout.NumberValue
import app.layoutvars.VariableValue
import app.logging.CrashLogger
import app.media.FormatBuilder
import app.media.MimeTypeUtil
import app.mediautil.ByteArrayReader
import app.mediautil.MediaAssertions
import app.mediautil.MediaUtil
import app.mediautil.TimeOffsetAdjuster
import app.net.ApiClient
import app.net.MeasurementFlags
import app.net.NetworkListener
import app.net.QueuedBatch
import app.net.ServiceContainer
import app.net.SgtmUploadListener
import app.dispatch4.UploadBatchesHandler
import app.net.UploadStatus
import app.pool.BitmapCache
import app.pool.BytePool
import app.repo.EmojiRepository
import app.resource.ImageResource
import app.rx.ValueConsumer
import app.rx.ValueMapper
import app.saveable.RegistryEntry
import app.scores.ScoreComparator
import app.scores.SubjectScoreList
import app.settings.SubjectOrder
import app.snapshot.MainThread
import app.snapshot.ThreadIds
import app.snapshot.ThreadValueMap
import app.sorting.IndexedComparator
import app.state.ValueHolder
import app.streams.BufferInputStream
import app.subtitle.CueInfo
import app.tasks.ServiceTask
import app.ts.SectionReader
import app.ts.TrackIdSource
import app.twilight.DaylightState
import app.util.Buffers
import app.util.Checks
import app.workers.Workers
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.measurement.internal.zzag
import com.google.android.gms.measurement.internal.zzpa
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.ResetLevelUpProgressResponse
import com.cyriro.android.stats.subjectscores.SubjectScore
import com.cyriro.android.util.AccessibleText
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.time.LocalDateTime
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import kotlin.math.roundToInt
import kotlin.reflect.KClass

// Plays a different role per kind; primary, secondary and tertiary hold that role's state.
class MultiTask : SgtmUploadListener, NetworkListener, OutputProvider, EventLogger, EventReceiver, RegistryEntry,
    ResourceConverter, ValueConsumer, ValueMapper, Captions, SectionReader {
    /**
     * Only kind is set here. All three slots start null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Layout expected by onNetworkResult: app id, then batch data, then handler.
     */
    constructor(handler: UploadBatchesHandler, appId: String, batch: Any?, kind: Int) {
        this.kind = kind
        this.primary = appId
        this.secondary = batch
        this.tertiary = handler
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 26. tertiary is read once here for use as the accessible text of an unanswered score.
     */
    constructor(resources: Resources, appPreferences: AppPreferences) {
        kind = 26
        primary = resources
        secondary = appPreferences
        tertiary = resources.getString(2132018717)
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        kind = 16
        primary = store
        secondary = factory
        tertiary = extras
    }

    /**
     * Kind 25. secondary holds each cue's start and end side by side by cue index. tertiary is a
     * sorted copy of the same values for event lookups. For example, cues [0, 2] and [1, 3] give
     * secondary [0, 2, 1, 3] and tertiary [0, 1, 2, 3]. Sorting secondary itself would break the
     * pairing that getCues relies on.
     */
    constructor(cueInfos: ArrayList<CueInfo>) {
        kind = 25
        primary = Collections.unmodifiableList(ArrayList(cueInfos))
        secondary = LongArray(cueInfos.size * 2)
        for (index in 0 until cueInfos.size) {
            val info = cueInfos[index]
            val position = index * 2
            val times = secondary as LongArray
            times[position] = info.startTimeUs
            times[position + 1] = info.endTimeUs
        }
        val times = secondary as LongArray
        val sortedTimes = times.copyOf(times.size)
        tertiary = sortedTimes
        sortedTimes.sort()
    }

    /**
     * Kind 23. tertiary collects request headers through header and sends them in execute.
     */
    constructor(url: String, queryParams: HashMap<String, String?>) {
        kind = 23
        primary = url
        secondary = queryParams
        tertiary = HashMap<String, String?>()
    }

    /**
     * Kind 7 keeps per-thread values, as used by set and get. Every other kind passed here gets
     * three empty weak maps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                primary = AtomicReference<Any?>(ThreadIds.emptyMap)
                secondary = Any()
            }
            else -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 12. secondary is the lock for logEvent, and tertiary holds the latch only while
     * logEvent waits.
     */
    constructor(handler: DelegatingHandler) {
        kind = 12
        secondary = Any()
        primary = handler
    }

    /**
     * Kind 27. primary holds the format, which consume replaces when the subsample offset changes.
     */
    constructor(mimeType: String) {
        kind = 27
        val builder = FormatBuilder()
        builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
        primary = androidx.media3.common.b_2(builder)
    }

    /**
     * Kind 8. tertiary caches the wrapped outputs created in track.
     */
    constructor(output: OutputProvider, parserFactory: CaptionParserFactory) {
        kind = 8
        primary = output
        secondary = parserFactory
        tertiary = SparseArray<SampleOutput>()
    }

    constructor(argumentRange: IntRange, parameterLists: Array<List<Method>>, method: Method?) {
        kind = 22
        primary = argumentRange
        secondary = parameterLists
        tertiary = method
    }

    constructor(classifierDescriptor: TypeClassifier, arguments: List<*>, outer: MultiTask?) {
        kind = 28
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outer
    }

    constructor(context: Context, manager: LocationManager) {
        kind = 14
        tertiary = DaylightState()
        primary = context
        secondary = manager
    }

    constructor(
        repository: EmojiRepository,
        spanFactory: com.bumptech.glide.load.data.l,
        glyphTester: GlyphTester,
        excluded: Set<IntArray>
    ) {
        // The slots must be assigned before process runs, because process reads secondary and
        // hasGlyph reads tertiary. Each excluded sequence is processed with processAll true, so
        // hasGlyph is never consulted here.
        kind = 0
        primary = spanFactory
        secondary = repository
        tertiary = glyphTester
        if (excluded.isNotEmpty()) {
            for (codePoints in excluded) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = ExclusionCallback(text, 3, false)
                process(text, 0, text.length, 1, true, callback)
            }
        }
    }

    constructor(registry: KeyedStore, key: String, valueProvider: () -> Any?) {
        kind = 15
        primary = registry
        secondary = key
        tertiary = valueProvider
    }

    /**
     * Kind 13. A failed mkdirs is tolerated if the directory exists by then. The shutdown hook
     * holds this instance, which keeps it reachable for the life of the process.
     */
    constructor(file: File) {
        kind = 13
        primary = file

        if (!file.exists() && !file.mkdirs() && !file.isDirectory) {
            throw IOException("Could not create directory at $file")
        }

        Runtime.getRuntime().addShutdownHook(ShutdownThread(3, this))
    }

    /**
     * Kind 10 keeps the rewinder, pool and parsers in primary, secondary and tertiary. Kind 11
     * below uses a different order: pool, parsers, rewinder. getImageType and decodeBitmap depend
     * on each layout.
     */
    constructor(source: SourceStream, parsers: ArrayList<*>, pool: BytePool) {
        kind = 10
        Checks.checkNotNull(pool, "Argument must not be null")
        secondary = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        tertiary = parsers
        primary = com.bumptech.glide.load.data.i_2(source, pool)
    }

    /**
     * Kind 1. tertiary snapshots the holder's value at construction for hasChanged.
     */
    constructor(holder: ValueHolder, parent: MultiTask?) {
        kind = 1
        primary = holder
        secondary = parent
        tertiary = holder.value
    }

    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, pool: BytePool) {
        kind = 11
        Checks.checkNotNull(pool, "Argument must not be null")
        primary = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        secondary = parsers
        tertiary = com.bumptech.glide.load.data.i_2(descriptor)
    }

    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    companion object {
        @JvmField
        var instance: MultiTask? = null

        /**
         * params must not be empty, because the first entry is read without hasNext and an empty
         * map throws NoSuchElementException. Pairs follow HashMap iteration order. A null value
         * yields "key=". For example, "api?a=1" with {b: "c d"} gives "api?a=1&b=c+d".
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: HashMap<String, String?>): String {
            val parameterString = StringBuilder()
            val entries: MutableIterator<Map.Entry<String, String?>> = params.entries.iterator()

            entries.next().let { entry ->
                parameterString.append(entry.key)
                parameterString.append("=")
                parameterString.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
            }

            while (entries.hasNext()) {
                entries.next().let { entry ->
                    parameterString.append("&")
                    parameterString.append(entry.key)
                    parameterString.append("=")
                    parameterString.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
                }
            }

            val parameterStringResult = parameterString.toString()
            if (parameterStringResult.isNotEmpty()) {
                // A URL already ending in "&" gets no second separator.
                return if (url.contains("?")) {
                    url + if (!url.endsWith("&")) "&$parameterStringResult" else parameterStringResult
                } else {
                    "$url?$parameterStringResult"
                }
            }
            return url
        }

        /**
         * Acts only on a collapsed cursor with no modifier keys. A whole span is deleted when
         * forward delete starts at the span's start, when backspace is at its end, or when the
         * cursor is strictly inside. Returns true only if something was deleted.
         */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            } else {
                val selectionStart: Int = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, DeletableSpan::class.java)
                    if (spans == null) {
                        return false
                    } else if (spans.isEmpty()) {
                        return false
                    } else {
                        for (span in spans) {
                            val start = editable.getSpanStart(span)
                            val end = editable.getSpanEnd(span)
                            if (forwardDelete && start == selectionStart || !forwardDelete && end == selectionStart
                                || selectionStart > start && selectionStart < end) {
                                editable.delete(start, end)
                                return true
                            }
                        }

                        return false
                    }
                } else {
                    return false
                }
            }
        }
    }

    fun process(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxMatches: Int,
        processAll: Boolean,
        callback: SpanCallback
    ): Any? {
        // start must be a valid index into sequence, because the first code point is read before
        // end is checked.
        val state = MatchState((secondary as EmojiRepository).root)
        var index = start
        var codePoint = Character.codePointAt(sequence, index)
        var keepGoing = true
        var matches = 0
        outer@ while (true) {
            val matchStart = index
            while (index < end && matches < maxMatches && keepGoing) {
                val children = state.currentNode.children
                val node: MetadataNode?
                if (children == null) {
                    node = null
                } else {
                    node = children.get(codePoint) as MetadataNode?
                }
                // 1: no match, 2: still matching, 3: a match is complete
                val action: Int
                if (state.state != 2) {
                    if (node == null) {
                        state.reset()
                        action = 1
                    } else {
                        state.state = 2
                        state.currentNode = node
                        state.currentDepth = 1
                        action = 2
                    }
                } else if (node != null) {
                    state.currentNode = node
                    state.currentDepth++
                    action = 2
                } else if (codePoint == 65038) {
                    state.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = state.currentNode
                    if (current.data != null) {
                        // A match of a single code point counts only when isSingleMatchAllowed
                        // says so. Deeper matches always count once the node carries data.
                        if (state.currentDepth == 1) {
                            if (!state.isSingleMatchAllowed()) {
                                state.reset()
                                action = 1
                            } else {
                                state.flushNode = state.currentNode
                                state.reset()
                                action = 3
                            }
                        } else {
                            state.flushNode = current
                            state.reset()
                            action = 3
                        }
                    } else {
                        state.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.lastCodePoint = codePoint
                when (action) {
                    1 -> {
                        // On no match, scanning restarts one code point after where the failed
                        // candidate began, not after the code point that failed. A long partial
                        // match can therefore be rescanned from its second code point.
                        index = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart
                        if (index < end) {
                            codePoint = Character.codePointAt(sequence, index)
                        }
                        continue@outer
                    }
                    2 -> {
                        index = Character.charCount(codePoint) + index
                        if (index < end) {
                            codePoint = Character.codePointAt(sequence, index)
                        }
                    }
                    // The code point that ended the match is not consumed. It is re-examined as
                    // the start of the next candidate. Unless processAll is set, a match whose
                    // glyph already renders is skipped and does not count toward maxMatches.
                    3 -> {
                        if (!processAll && hasGlyph(sequence, matchStart, index, state.flushNode.data)) {
                            continue@outer
                        }
                        keepGoing = callback.handleMatch(sequence, matchStart, index, state.flushNode.data)
                        matches++
                        continue@outer
                    }
                }
            }
            // Flushes a match that runs right up to end, since the loop exits before a
            // non-matching code point could complete it. It is skipped once the callback has
            // returned false or maxMatches is reached.
            if (state.state == 2 && state.currentNode.data != null
                && (state.currentDepth > 1 || state.isSingleMatchAllowed()) && matches < maxMatches && keepGoing
                && (processAll || !hasGlyph(sequence, matchStart, index, state.currentNode.data))) {
                callback.handleMatch(sequence, matchStart, index, state.currentNode.data)
            }
            return callback.result()
        }
    }

    /**
     * The main thread reads and writes tertiary without locking. Other threads go through the map
     * in primary under the lock in secondary. A thread's existing entry is overwritten in place. A
     * new thread gets a new map that replaces the reference.
     */
    fun set(value: Any?) {
        val threadId = ThreadIds.currentThreadId()
        if (threadId == MainThread.id) {
            tertiary = value
            return
        }
        synchronized(secondary!!) {
            val reference = primary as AtomicReference<ThreadValueMap>
            val map = reference.get()
            val index = map.find(threadId)
            if (index >= 0) {
                map.values[index] = value
                return
            }
            reference.set(map.plus(threadId, value))
        }
    }

    /**
     * percent is rounded. For example, 0.756 gives 76, which lands in the top tier. The tiers use
     * strict greater-than, so exactly 75 falls in the middle tier and exactly 50 in the lowest.
     * When nothing was answered, both colors are transparent and the text comes from tertiary.
     */
    fun toSubjectScore(subjectInfo: SubjectInfo, isNotLast: Boolean): SubjectScore {
        val percent = (subjectInfo.score * 100.0f).roundToInt()
        val correctCount = subjectInfo.correctCount
        val answeredCount = subjectInfo.answeredCount
        val resources = primary as Resources
        val title = resources.getString(2132018718, correctCount, answeredCount)
        val details = resources.getString(2132018719, correctCount.toString(), answeredCount.toString())

        val lastScore = AccessibleText(title, details)
        val backgroundColor = if (answeredCount == 0) android.R.color.transparent
        else if (percent > 75) 2131100945 else if (percent > 50) 2131100947 else 2131100946
        val textColor = if (answeredCount != 0) {
            if (percent > 75) 2131100942 else if (percent > 50) 2131100944 else 2131100943
        } else android.R.color.transparent
        val supportScores: AccessibleText
        if (answeredCount == 0) {
            supportScores = AccessibleText("-- %", tertiary as String)
        } else {
            val percentText = "$percent%"
            supportScores = AccessibleText(percentText, percentText)
        }

        return SubjectScore(subjectInfo.subject, lastScore, percent, backgroundColor, textColor, supportScores, isNotLast)
    }

    /**
     * The list is taken out and put back only if entries remain, so a key whose list empties is
     * dropped.
     */
    override fun unregister() {
        val localSetups = primary as KeyedStore
        val version = secondary as String
        val list = localSetups.remove(version) as MutableList<Any?>?

        list?.remove(tertiary)

        if (list != null && list.isNotEmpty()) {
            localSetups.put(version, list)
        }
    }

    fun buildSubjectScores(questions: Collection<Question>, answers: List<Answer>): SubjectScoreList {
        val appPreferences = secondary as AppPreferences
        val order = appPreferences.preferences.getInt("SubjectOrder", 0)
        // A stored order outside the enum's range throws ArrayIndexOutOfBoundsException.
        val comparator = when (SubjectOrder.values()[order].ordinal) {
            0 -> ScoreComparator.PRIMARY
            1 -> ScoreComparator.SECONDARY
            2 -> ScoreComparator.TERTIARY
            else -> throw NoWhenBranchMatchedException()
        }
        val scores: List<SubjectScore>
        if (questions.isNotEmpty()) {
            val subjectInfos = questions.groupBy { it.subject }.map { (subject, subjectQuestions) ->
                val serials = subjectQuestions.map { it.serial }
                // Latest answer per question, as ordered by the answer comparator.
                val latestAnswers = answers.filter { serials.contains(it.questionSerial) }
                    .sortedWith(ScoreComparator(3))
                    .distinctBy { it.questionSerial }
                if (latestAnswers.isEmpty()) {
                    SubjectInfo(subject, 0, 0, 0, 0.0f)
                } else {
                    val correctCount = latestAnswers.count { it.isCorrect }
                    val answeredCount = latestAnswers.size
                    // The score divides by answered questions, not all questions. For example, 10
                    // questions with 4 answered and 3 correct give 0.75, while serials.size still
                    // records 10.
                    SubjectInfo(subject, correctCount, answeredCount, serials.size, correctCount.toFloat() / answeredCount)
                }
            }
            val sorted = subjectInfos.sortedWith(comparator)
            val size = sorted.size
            // Only the last score gets isNotLast false.
            scores = sorted.mapIndexed { index, info -> toSubjectScore(info, index < size - 1) }
        } else {
            scores = emptyList()
        }
        val count = scores.size
        val title = (primary as Resources).getQuantityString(2131886102, count, count)

        return SubjectScoreList(title, scores)
    }

    /**
     * Does nothing until useFile has opened a stream.
     */
    fun write(content: String) {
        val fileOutputStream = secondary as FileOutputStream?

        if (fileOutputStream != null) {
            fileOutputStream.write(content.toByteArray())

            fileOutputStream.flush()
        }
    }

    /**
     * Returns -1 when the search lands past the last event time.
     */
    override fun getNextEventIndex(timeUs: Long): Int {
        val keys = tertiary as LongArray
        val index = MediaUtil.binarySearchCeil(keys, timeUs, false)

        return if (index < keys.size) index else -1
    }

    override fun accept(o: Any?) {
        when (this.kind) {
            20 -> {
                val mergedDate = ParseUser.copy(this.primary as ParseUser, null, null, null, null, this.secondary as ParseDate, null, 1919)
                val dataStore = this.tertiary as Datastore

                dataStore.persistence.writeToStorage(mergedDate, "User")
                dataStore.setUser(mergedDate)
            }
            else -> {
                val dataStore = this.primary as Datastore
                val publicExamId = dataStore.userExamMetadata

                // Runs only when exam metadata exists. The id and name lists keep the order of the
                // given subjects.
                if (publicExamId !== null) {
                    val existingSubjects = this.secondary as List<Subject>
                    val railSubjects = mutableListOf<String?>().apply {
                        for (subject in existingSubjects) {
                            add(subject.objectId)
                        }
                    }
                    val orderedSlugs = mutableListOf<String?>().apply {
                        for (subject in existingSubjects) {
                            add(subject.name)
                        }
                    }

                    val mergedDate = UserExamMetadata.copy(publicExamId, null, null, railSubjects, orderedSlugs, null, null, null, 15615)
                    dataStore.updateUserExamMetadata(mergedDate)

                    val dailyKey = SelectedExamData.keyFor(this.tertiary as CompositeKey, "UserExamMetadata")

                    dataStore.persistence.writeToStorage(mergedDate, dailyKey)
                }
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            // Local data is merged only when primary holds a date. Otherwise the response is
            // returned as received.
            18 -> {
                val responseData: UserData = (o as FetchUserDataResponse).result
                if (primary as LocalDateTime? != null) {
                    val dataStore = secondary as Datastore
                    val key = tertiary as CompositeKey
                    val quizzesKey = SelectedExamData.keyFor(key, "Quizzes")
                    val localQuizzes = dataStore.persistence.readArrayFromStorage(quizzesKey, Array<Quiz>::class)
                    val filteredQuizzes = localQuizzes.filter { quiz ->
                        val resetTime = responseData.examMetadata.resetDate?.dateTime
                        // A quiz is kept only if it was created after the reset date. With no
                        // reset date, all quizzes are kept.
                        if (resetTime != null) resetTime.isBefore(quiz.createdAt) else true
                    }
                    val gmQuestionKey = SelectedExamData.keyFor(key, "GlobalQuestionMetrics")
                    val localGlobalQuestionMetrics = dataStore.persistence.readArrayFromStorage(gmQuestionKey, Array<GlobalQuestionMetric>::class)
                    val globalQuestionMetrics = localGlobalQuestionMetrics.associateBy { it.questionSerial }

                    val newMetrics = responseData.globalQuestionMetrics.associateBy { it.questionSerial }

                    // Merge the new and old metrics, with new overriding existing ones.
                    val mergedMetrics = globalQuestionMetrics + newMetrics

                    responseData.quizzes = ComposeUtils.mergeQuizzes(filteredQuizzes, responseData.quizzes)
                    responseData.globalQuestionMetrics = mergedMetrics.values.toList()
                }
                return responseData
            }
            else -> {
                // The current date is appended to the existing reset list. The datastore is
                // updated and the cache saved before the reset event is posted.
                val existingMetadata = primary as UserExamMetadata
                val leveledSlugs = existingMetadata.levelUpResets ?: emptyList()
                val dataStore = secondary as Datastore
                val currentDate = ParseDate(dataStore.dateTime.currentDateTime())
                val mutableSlugs = leveledSlugs + currentDate

                val responseUserExamMetadata = (o as ResetLevelUpProgressResponse).result

                val mergedDate = UserExamMetadata.copy(existingMetadata, null, null, null, null, null, responseUserExamMetadata, mutableSlugs, 4095)
                dataStore.updateUserExamMetadata(mergedDate)

                val dailyKey = SelectedExamData.keyFor(tertiary as CompositeKey, "UserExamMetadata")
                dataStore.persistence.writeToStorage(mergedDate, dailyKey)
                dataStore.resetEvents.post(null)
                return responseUserExamMetadata
            }
        }
    }

    /**
     * Statuses 200, 204 and 304 with no exception count as success. Other statuses become BACKOFF
     * when listed in the comma-separated flag value, otherwise FAILURE.
     */
    override fun onUploadResult(status: Int, error: IOException?, body: ByteArray?) {
        val client = primary as ApiClient
        client.checkOnWorkerThread()
        val batch = tertiary as zzpa
        val result: UploadStatus
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val log = (client.container as ServiceContainer).log
            ServiceContainer.ensureInitialized(log)
            log.verbose.logValue(batch.B, "[sgtm] Upload succeeded for row_id")
            result = UploadStatus.SUCCESS
        } else {
            val log = (client.container as ServiceContainer).log
            ServiceContainer.ensureInitialized(log)
            log.error.logFormat("[sgtm] Upload failed for row_id. response, exception", batch.B, status, error)
            val backoffCodes = (MeasurementFlags.backoffStatusCodes.get(null) as String).split(",")
            result = if (backoffCodes.contains(status.toString())) UploadStatus.BACKOFF else UploadStatus.FAILURE
        }
        val reference = secondary as AtomicReference<UploadStatus>
        val serviceClient = (client.container as ServiceContainer).serviceClient()
        val rowId = batch.B
        val entry = zzag(result.code, rowId, batch.G)
        serviceClient.checkOnWorkerThread()
        serviceClient.checkInitialized()
        val appMetadata = serviceClient.getAppMetadata(true)
        Preconditions.checkNotNull(appMetadata)
        serviceClient.runTask(ServiceTask(serviceClient, appMetadata, entry, 10))
        val log = (client.container as ServiceContainer).log
        ServiceContainer.ensureInitialized(log)
        log.verbose.logValues(rowId, result, "[sgtm] Updated status for row_id")
        // The status is reported to the service first. Only then are threads waiting on the
        // reference woken, under its monitor as notifyAll requires.
        synchronized(reference) {
            reference.set(result)
            (reference as java.lang.Object).notifyAll()
        }
    }

    override fun consume(data: ByteArrayReader) {
        MediaAssertions.checkNotNull(secondary as TimeOffsetAdjuster)
        val adjuster = secondary as TimeOffsetAdjuster
        // -9223372036854775807 (Long.MIN_VALUE + 1) is treated as "not known". If no unadjusted
        // time was seen yet, the first sample time is used. Nothing is written while either value
        // is unknown.
        val lastAdjustedTimeUs = synchronized(adjuster) {
            val lastUnadjusted = adjuster.lastUnadjustedTimeUs
            if (lastUnadjusted != -9223372036854775807L) lastUnadjusted + adjuster.timeOffsetUs
            else adjuster.firstSampleTimeUs()
        }
        val offsetUs = synchronized(adjuster) {
            adjuster.timeOffsetUs
        }
        if (lastAdjustedTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as androidx.media3.common.b_2
            // When the offset changes, the updated format is sent before the sample data, so the
            // output never pairs a sample with a stale offset.
            if (offsetUs != format.r) {
                val builder = format.a()
                builder.subsampleOffsetUs = offsetUs
                val updated = androidx.media3.common.b_2(builder)
                primary = updated
                (tertiary as SampleOutput).format(updated)
            }
            val size = data.bytesLeft()
            (tertiary as SampleOutput).sampleData(data, size, 0)
            (tertiary as SampleOutput).sampleMetadata(lastAdjustedTimeUs, 1, size, 0, null)
        }
    }

    /**
     * The initial format is sent once, when the track is created. consume re-sends it only when
     * the offset differs.
     */
    override fun initialize(adjuster: TimeOffsetAdjuster, output: OutputProvider, idSource: TrackIdSource) {
        secondary = adjuster
        idSource.generateNewId()
        idSource.checkGenerated()
        val track = output.track(idSource.trackId, 5)
        tertiary = track
        track.format(primary as androidx.media3.common.b_2)
    }

    override fun endTracks() {
        (primary as OutputProvider).endTracks()
    }

    override fun transcode(resource: ImageResource, options: DecodeOptions): ImageResource? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapHolder.obtain(drawable.bitmap, primary as BitmapCache)
            return (secondary as BitmapBytesConverter).transcode(bitmapResource, options)
        }
        // Drawables that are neither bitmaps nor animated yield null.
        if (drawable is AnimatedDrawable) {
            return (tertiary as AnimatedBytesConverter).transcode(resource, options)
        }
        return null
    }

    /**
     * Kind 5 passes a batch list straight to the handler. Other kinds treat secondary as one
     * queued batch.
     */
    override fun onNetworkResult(source: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        when (kind) {
            5 -> {
                val batches = secondary as ArrayList<*>
                (tertiary as UploadBatchesHandler).handleUploadResult(true, status, error, body, primary as String, batches)
            }
            else -> {
                val handler = tertiary as UploadBatchesHandler
                Guard.checkNotNull(handler)
                try {
                    val content = body ?: ByteArray(0)
                    val rowId = (secondary as QueuedBatch).rowId
                    val appId = primary as String
                    // Unlike onUploadResult, 304 counts as failure here.
                    if ((status == 200 || status == 204) && error == null) {
                        val database = handler.database
                        UploadBatchesHandler.ensureInitialized(database)
                        database.deleteQueuedBatch(rowId)
                        handler.log().verbose.logValues(appId, status,
                            "Successfully uploaded batch from upload queue. appId, status")
                        // After a success, the queue is drained at once only when the flag is
                        // enabled, the network is connected and batches remain. Otherwise the next
                        // run is scheduled.
                        var queueUploaded = false
                        if (handler.config().isEnabled(null, MeasurementFlags.uploadQueueDrain)) {
                            val monitor = handler.networkMonitor
                            UploadBatchesHandler.ensureInitialized(monitor)
                            if (monitor.isConnected()) {
                                val queueDatabase = handler.database
                                UploadBatchesHandler.ensureInitialized(queueDatabase)
                                if (queueDatabase.hasQueuedBatches(appId)) {
                                    handler.uploadQueued(appId)
                                    queueUploaded = true
                                }
                            }
                        }
                        if (!queueUploaded) {
                            handler.scheduleNext()
                        }
                    } else {
                        val response = String(content, StandardCharsets.UTF_8)
                        // With no exception, the first 32 characters of the body are logged
                        // instead. A null body counts as empty.
                        val preview = response.substring(0, Math.min(32, response.length))
                        handler.log().warning.logFormat("Network upload failed. Will retry later. appId, status, error",
                            appId, status, error ?: preview)
                        val database = handler.database
                        UploadBatchesHandler.ensureInitialized(database)
                        database.incrementRetry(rowId)
                        handler.scheduleNext()
                    }
                } finally {
                    handler.uploadInProgress = false
                    handler.processPending()
                }
            }
        }
    }

    override fun getEventTime(index: Int): Long {
        MediaAssertions.checkArgument(index >= 0)
        val times = tertiary as LongArray
        MediaAssertions.checkArgument(index < times.size)
        return times[index]
    }

    override fun onEvent(bundle: Bundle?, name: String?) {
        val elem = tertiary as CountDownLatch?
        if (elem != null) {
            if ("_ae" == name) {
                elem.countDown()
            }
        }
    }

    override fun getCues(timeUs: Long): List<CaptionCue> {
        val cues = ArrayList<CaptionCue>()
        val unpositioned = ArrayList<CueInfo>()
        val subtitles = primary as List<CueInfo>
        val times = secondary as LongArray

        for (index in 0 until subtitles.size) {
            val position = index * 2
            // A cue is active from its start inclusive to its end exclusive.
            if (times[position] <= timeUs && timeUs < times[position + 1]) {
                val subtitle = subtitles[index]
                val cue = subtitle.cue
                // A line of -3.4028235E38 (-Float.MAX_VALUE) marks a cue with no line position.
                if (cue.line == -3.4028235E38f) {
                    unpositioned.add(subtitle)
                } else {
                    cues.add(cue)
                }
            }
        }

        Collections.sort(unpositioned, IndexedComparator(21))

        // Cues without a line position get stacked lines counted from the bottom.
        for (index in 0 until unpositioned.size) {
            val builder = unpositioned[index].cue.buildUpon()
            builder.line = (-1 - index).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
        }
        return cues
    }

    override fun seekMap(seekIndex: SeekIndex) {
        (primary as OutputProvider).seekMap(seekIndex)
    }

    override fun getEventCount(): Int {
        return (tertiary as LongArray).size
    }

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return when (kind) {
            9 -> {
                // Kind 9 holds a ByteBuffer in primary, which is rewound before each use.
                val buffer = Buffers.rewind(primary as ByteBuffer)
                BitmapFactory.decodeStream(BufferInputStream(buffer), null, options)
            }
            10 -> {
                val stream = (primary as com.bumptech.glide.load.data.i_2).C as BufferedImageStream
                // The stream is reset first, so bytes consumed by an earlier header read do not
                // shift the decode.
                stream.reset()
                BitmapFactory.decodeStream(stream, null, options)
            }
            else -> BitmapFactory.decodeFileDescriptor(
                (tertiary as com.bumptech.glide.load.data.i_2).e().fileDescriptor, null, options)
        }
    }

    /**
     * Only type 3 tracks are wrapped. Each wrapper is cached by id, so repeated calls return the
     * same one.
     */
    override fun track(id: Int, type: Int): SampleOutput {
        val output = primary as OutputProvider
        if (type != 3) {
            return output.track(id, type)
        }
        val outputs = tertiary as SparseArray<SampleOutput>
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = TranscodingOutput(output.track(id, type), secondary as CaptionParserFactory)
        outputs.put(id, created)
        return created
    }

    /**
     * Must run off the main thread. Both timeouts are 10 seconds.
     */
    @Throws(IOException::class)
    fun execute(): NetworkResponse {
        Workers.checkBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            val url = buildUrl(primary as String, secondary as HashMap<String, String?>)
            val message = "GET Request URL: $url"
            // Level 2 is Log.VERBOSE.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for ((name, value) in tertiary as HashMap<String, String?>) {
                connection.addRequestProperty(name, value)
            }
            connection.connect()
            // The response code is read before inputStream. For error statuses HttpURLConnection's
            // inputStream throws, so such responses leave through the catch as an exception rather
            // than as a NetworkResponse.
            responseCode = connection.responseCode
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } catch (e: Throwable) {
            stream?.close()
            connection?.disconnect()
            throw e
        }
        stream?.close()
        connection?.disconnect()
        val response = NetworkResponse()
        response.code = responseCode
        response.body = body
        return response
    }

    /**
     * Variables take precedence over constants of the same name. Unknown names and other value
     * types yield 0.
     */
    fun resolveFloat(value: LayoutValue): Float {
        if (value is NamedValue) {
            val name = value.name()
            val variables = secondary as HashMap<String, VariableValue>
            if (variables.containsKey(name)) {
                return variables[name]!!.value()
            }
            val constants = primary as HashMap<String, Int>
            if (constants.containsKey(name)) {
                return constants[name]!!.toFloat()
            }
        } else if (value is NumberValue) {
            return value.floatValue()
        }
        return 0.0f
    }

    /**
     * No lock is taken here; only the current map reference is read. A non-main thread that never
     * called set gets null.
     */
    fun get(): Any? {
        val threadId = ThreadIds.currentThreadId()
        if (threadId == MainThread.id) {
            return tertiary
        }
        val map = (primary as AtomicReference<ThreadValueMap>).get()
        val index = map.find(threadId)
        if (index >= 0) {
            return map.values[index]
        }
        return null
    }

    @Throws(IOException::class)
    fun getImageType(): ImageType {
        when (kind) {
            9 -> {
                val buffer = Buffers.rewind(primary as ByteBuffer)
                return HeaderParsers.getType(secondary as ArrayList<*>, buffer)
            }
            10 -> {
                val stream = (primary as com.bumptech.glide.load.data.i_2).C as BufferedImageStream
                stream.reset()
                return HeaderParsers.getType(tertiary as ArrayList<*>, stream, secondary as BytePool)
            }
            else -> {
                val rewinder = tertiary as com.bumptech.glide.load.data.i_2
                val pool = primary as BytePool
                val parsers = secondary as ArrayList<*>
                val size = parsers.size
                for (index in 0 until size) {
                    val parser = parsers[index] as HeaderParser
                    // Each parser gets its own fresh stream over the descriptor, and that stream
                    // is released even if getType throws. The first type other than UNKNOWN wins.
                    // UNKNOWN is returned only after every parser has declined.
                    var stream: BufferedImageStream? = null
                    val type = try {
                        stream = BufferedImageStream(FileInputStream(rewinder.e().fileDescriptor), pool)
                        parser.getType(stream)
                    } finally {
                        stream?.release()
                        rewinder.e()
                    }
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * An existing model of the requested class is reused, and the factory is told through
     * onRequery. Otherwise a new one is created and stored under key, replacing whatever was
     * there.
     */
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T {
        val store = primary as ViewModelStore
        val existing = store[key]
        val factory = secondary as ViewModelProvider.Factory

        if (modelClass.isInstance(existing)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(existing!!)
            }
            return existing as T
        }
        // The extras are copied so that adding the key does not change the shared instance.
        val extras = MutableCreationExtras(tertiary as CreationExtras)
        extras[ViewModelProvider.VIEW_MODEL_KEY] = key
        // A factory lacking an overload raises AbstractMethodError, so each older overload is
        // tried in turn.
        val viewModel: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        store.put(key, viewModel)
        return viewModel
    }

    /**
     * Holding the lock in secondary means only one event waits at a time. The latch is stored
     * before the event is handed on, so that onEvent can count it down when "_ae" comes back. The
     * wait is capped at 500 ms, and the latch is cleared afterwards either way.
     */
    override fun logEvent(bundle: Bundle) = synchronized(secondary!!) {
        val logger = CrashLogger.instance
        logger.debug("Logging event _ae to Firebase Analytics with params $bundle")

        val latch = CountDownLatch(1).also {
            tertiary = it
        }

        (primary as DelegatingHandler).logEvent(bundle)

        logger.debug("Awaiting app exception callback from Analytics...")

        try {
            if (latch.await(500L, TimeUnit.MILLISECONDS)) {
                logger.debug("App exception callback received from Analytics listener.")
            } else {
                logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
            }
        } catch (e: InterruptedException) {
            Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.")
        }

        tertiary = null
    }

    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: GlyphMetadata): Boolean {
        // The low two bits of flags cache the glyph test: 0 means untested, 1 means no glyph, 2
        // means glyph present. Bit 4 is kept. The paint is queried at most once per metadata.
        if ((metadata.flags and 3) == 0) {
            val tester = tertiary as GlyphTester
            val table = metadata.metadataTable()
            val offset = table.offset(8)
            if (offset != 0) {
                // The value read here is not used.
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            // The builder is per thread and reused, so it is cleared before each use.
            val cache = GlyphTester.stringBuilder
            if (cache.get() == null) {
                cache.set(StringBuilder())
            }
            val str = cache.get() as StringBuilder
            str.setLength(0)

            for (k in start until end) {
                str.append(sequence[k])
            }

            val glyphFound = tester.paint.hasGlyph(str.toString())
            val preserved = metadata.flags and 4
            metadata.flags = if (glyphFound) preserved or 2 else preserved or 1
        }
        return (metadata.flags and 3) == 2
    }

    /**
     * A later value for the same name replaces the earlier one.
     */
    fun header(name: String, value: String?) {
        val headers = tertiary as HashMap<String, String?>
        headers[name] = value
    }

    /**
     * Values are compared by identity against the snapshot taken at construction. An unchanged
     * value still reports a change when any ancestor has changed.
     */
    fun hasChanged(): Boolean {
        if ((primary as ValueHolder).value === tertiary) {
            val parent = secondary as MultiTask?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * A current file whose name ends with file is kept. For example, "log_a.txt" is reused for
     * "a.txt". Any other name closes the current stream first. Returns true only when the file had
     * to be created. The stream opens in append mode.
     */
    @Throws(IOException::class)
    fun useFile(file: String): Boolean {
        var createNewFile = false
        var extension: File? = tertiary as File?

        if (extension != null) {
            if (!extension.name.endsWith(file)) {
                (secondary as FileOutputStream?)?.close()
                secondary = null
                tertiary = null
            }
        }

        if (tertiary as File? == null) {
            tertiary = File(primary as File, file)
        }

        extension = tertiary as File?

        if (extension != null && !extension.exists()) {
            extension.createNewFile()
            createNewFile = true
        }

        extension = tertiary as File?
        if (extension != null) {
            secondary = secondary ?: FileOutputStream(extension, true)
        }

        return createNewFile
    }
}
