@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.datastore

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.node.LayoutNode
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.media3.common.ParserException
import app.handler.EmailInput
import app.handler.ExamContext
import app.handler.FieldError
import app.handler.FieldType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.response.CreateUserResponse
import com.cyriro.android.api.response.KeywordDefinition
import com.cyriro.android.api.response.PutPasswordResponse
import com.cyriro.android.util.AccessibleText
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executor
import levelup.LevelUpSelectSubjectsPresenter
import levelup.LevelUpViewModel
import resetprogress.LevelUpResetProgressFragment

// Shared callback object; [kind] selects which behaviour an instance implements.
class Dispatcher : rc.g_2<Any?, Any?>, i3.i_2, vf.f_2<Any?, Any?>, rc.e_2<Any?>, Qb.b_2 {

    val kind: Int
    var state: Any?
    val continuation: Any?

    constructor(kind: Int, state: Any?, continuation: Any?) {
        this.kind = kind
        this.state = state
        this.continuation = continuation
    }

    constructor(user: ParseUser, datastore: Datastore) {
        this.kind = 1
        this.continuation = user
        this.state = datastore
    }

    override fun apply(o: Any?): Any? {
        if (this.kind == 0) {
            // The fresh definitions of the exam (continuation): kept on the Datastore (state).
            (this.state as Datastore).cacheKeywordDefinitions(this.continuation as ExamMetadata, o as List<KeywordDefinition>)
            return Unit
        } else if (this.kind == 1) {
            val putPasswordResponse = o as PutPasswordResponse
            val accessToken = putPasswordResponse.sessionToken
            val parseUser = this.continuation as ParseUser
            // Only the session token changes. The copy is persisted under "User" before it becomes
            // the current user.
            val parseUser2 = parseUser.copy(sessionToken = accessToken)
            val b = this.state as Datastore
            b.persistence.writeToStorage(parseUser2, "User")
            b.setUser(parseUser2)

            return Unit
        } else {
            val getStartedFlowAction = o as EmailInput

            val b = this.state as ExamContext
            val email = getStartedFlowAction.email
            // An email accepted by te.i_2.q0 yields the empty-email error, and one rejected by
            // a4.A_2.v yields the internal error. Both are emitted as an EMAIL field error instead
            // of being thrown.
            if (!te.i_2.q0(email)) {
                if (a4.A_2.v(email)) {
                    // The account is created with a random UUID as its password and the email used
                    // twice in the request.
                    val strUUID = UUID.randomUUID().toString()
                    val f = b.datastore
                    val parseApi = f.parseApi
                    val createUserRequest = CreateUserRequest(email, strUUID, email)
                    val hkx: oc.k_2<CreateUserResponse> = parseApi.service.createUser(createUserRequest)
                    val emailMapper = Me.u_2()
                    emailMapper.B = email
                    val m = hkx.c(emailMapper)
                    val runnable = t_2(f, 0)
                    val g = gd.a_2.C(Ac.e_2(m, runnable, 2), f.observeScheduler)
                    val signedUp = Ac.g_2(g, sd.k_2(2, b), 0)
                    val next = z_2(5, b, this.continuation)
                    val observableSingle = Ac.g_2(signedUp, next, 0).j()
                    val b3 = zc.C_2(observableSingle, app.handler.p_2(b), 2).q(app.handler.x_2.a)
                    return b3
                } else {
                    val errorString = b.resources.getString(R.string.internal_error)
                    return oc.e_2.h(FieldError(FieldType.EMAIL, AccessibleText(errorString, errorString)))
                }
            } else {
                val errorString = b.resources.getString(R.string.email_empty_error)
                return oc.e_2.h(FieldError(FieldType.EMAIL, AccessibleText(errorString, errorString)))
            }
        }
    }

    /**
     * Kind 7: state holds the reflected layoutDelegate field. If the lookup fails, state stays
     * null and only a message is logged.
     */
    constructor(logger: E5.a_2) {
        this.kind = 7
        this.state = null
        this.continuation = logger
        try {
            // Reading the companion makes sure LayoutNode is initialized before the reflective lookup.
            val layoutNodeCompanion = LayoutNode.Companion
            val field = LayoutNode::class.java.getDeclaredField("layoutDelegate")
            this.state = field
            field.isAccessible = true
        } catch (e: Exception) {
            logger.b("Could not find LayoutNode.layoutDelegate field")
        }
    }

    override fun adapt(call: vf.d_2<Any?>): Any? {
        val executor = this.continuation as Executor?
        return if (executor != null) {
            vf.l(executor, call)
        } else call
    }

    constructor(requestManagerRetriever: g7.t_2) {
        this.kind = 2
        this.state = HashMap<Lifecycle, RequestManager>()
        this.continuation = requestManagerRetriever
    }

    override fun responseType(): Type {
        // Valid only when state was given a Type through the general constructor.
        return this.state as Type
    }

    /**
     * Keeps one RequestManager per Lifecycle in the map held by state; later calls with the same
     * lifecycle return the cached one.
     */
    fun getRequestManager(context: Context, glide: Glide, lifecycle: Lifecycle, childFragmentManager: FragmentManager, isParentVisible: Boolean): RequestManager {
        v6.l.a()
        v6.l.a()
        val requestManagers = this.state as HashMap<Lifecycle, RequestManager>
        val existing = requestManagers.get(lifecycle)
        if (existing == null) {
            val h = o6.h_2(lifecycle)
            val s = g7.s_2(this, childFragmentManager)
            val l = RequestManager(glide, h, s, context)
            requestManagers.put(lifecycle, l)
            h.c(o6.j_2(this, lifecycle))
            // l.i() is called only for a visible parent; a cached manager is returned untouched.
            if (isParentVisible) {
                l.i()
            }
            return l
        } else {
            return existing
        }
    }

    override fun accept(o: Any?) {
        val task = this.state as LevelUpSelectSubjectsPresenter
        val resource = task.fragment
        val listener = Da.h_2(21, this.continuation as LevelUpViewModel, task)
        val childFragmentManager = resource.childFragmentManager
        val countDown = LevelUpResetProgressFragment()
        countDown.show(childFragmentManager, "LevelUpResetProgressFragment")
        // The result listener is registered on the dialog's parent FragmentManager under
        // "LevelUpResetProgressResult".
        val boundary = M9.c_2(6, listener)
        val fragmentManager = countDown.parentFragmentManager
        val fragmentResultListener2 = androidx.fragment.app.U(boundary)
        val lifecycle = countDown.lifecycle
        // No listener is registered once the lifecycle is destroyed.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val fragmentResultListener = androidx.fragment.app.e0_2(fragmentManager, fragmentResultListener2, lifecycle)
            val lifecycleEventObserver = androidx.fragment.app.h0_2(lifecycle, fragmentResultListener2, fragmentResultListener)

            // Replacing an earlier listener with the same key also detaches its lifecycle
            // observer, so only the newest one stays attached.
            val previous = fragmentManager.n.put("LevelUpResetProgressResult", lifecycleEventObserver)
            if (previous != null) {
                previous.a.removeObserver(previous.c)
            }

            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Setting FragmentResultListener with key " + "LevelUpResetProgressResult" + " lifecycleOwner " + lifecycle + " and listener " + fragmentResultListener2)
            }
            lifecycle.addObserver(fragmentResultListener)
        }
        return
    }

    constructor(closedCaptionFormats: List<*>) {
        this.kind = 4
        this.state = closedCaptionFormats
        // Outputs line up by index with the formats list; createTracks fills each slot.
        this.continuation = arrayOfNulls<L2.G_2>(closedCaptionFormats.size)
    }

    fun createTracks(extractorOutput: L2.p_2, idGenerator: r3.E_2) {
        val outputs = this.continuation as Array<L2.G_2?>
        for (index in outputs.indices) {
            idGenerator.a()
            idGenerator.b()
            val output = extractorOutput.o(idGenerator.d, 3)
            val n = (this.state as List<*>)[index] as androidx.media3.common.b_2
            val str = n.m
            // Only CEA-608 and CEA-708 MIME types pass this check.
            val isClosedCaption = "application/cea-608" == str || "application/cea-708" == str
            u2.a_2.c("Invalid closed caption MIME type provided: " + str, isClosedCaption)
            var id = n.a
            // A format without its own id gets the generator's current id.
            if (id == null) {
                idGenerator.b()
                id = idGenerator.e
            }
            val fl = r2.m()
            fl.a = id
            fl.l = r2.z_2.k(str)
            fl.e = n.e
            fl.d = n.d
            fl.E = n.F
            fl.o = n.p
            output.d(androidx.media3.common.b_2(fl))
            outputs[index] = output
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 9 gets the WebVTT parse buffer in state and the CSS parser in
        // continuation, both used by d.
        if (kind != 9) {
            this.state = u2.l()
            this.continuation = q3.a_2()
        } else {
            val region = Sb.a_2.c
            val euRegion = Sb.a_2.b
            this.state = if (region == region) "cdp.customer.io/v1" else if (region == euRegion) "cdp-eu.customer.io/v1" else throw NoWhenBranchMatchedException()
            this.continuation = if (region == region) "cdp.customer.io/v1" else if (region == euRegion) "cdp-eu.customer.io/v1" else throw NoWhenBranchMatchedException()
        }
    }

    override fun d(bArr: ByteArray, i: Int, i2: Int, outputOptions: i3.h_2, output: u2.c_2<*>) {
        val webvttData = this.state as u2.l
        // Limits the buffer to i + i2 bytes and starts reading at offset i, so only bytes i until
        // i + i2 are parsed.
        webvttData.D(i + i2, bArr)
        webvttData.F(i)
        val definedStyles = ArrayList<q3.b_2>()
        try {
            q3.i_2.c(webvttData)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the rest of the header block.
        while (!TextUtils.isEmpty(webvttData.h(T7.e_2.c))) {
        }
        val definedCues = ArrayList<q3.c_2>()
        while (true) {
            var position = 0
            var nextCueHeaderType = -1
            while (nextCueHeaderType == -1) {
                position = webvttData.b
                val line: String? = webvttData.h(T7.e_2.c)
                // A blank line is neither STYLE nor NOTE, so it is classed as a cue block (3). The
                // loop body always runs once, so exactly one line is read per block.
                nextCueHeaderType = if (line == null) 0 else if ("STYLE" == line) 2 else if (line.startsWith("NOTE")) 1 else 3
            }
            // Rewinds to the block's first line so each handler below re-reads it, e.g. the STYLE
            // line skipped at 281 or the cue id or timing line at 479.
            webvttData.F(position)
            // End of input: all collected cues are handed to the output together, then parsing
            // stops.
            if (nextCueHeaderType == 0) {
                E0.c_2.p0(e2.p_2(definedCues), outputOptions, output)
                return
            }
            if (nextCueHeaderType == 1) {
                // Skips the comment block.
                while (!TextUtils.isEmpty(webvttData.h(T7.e_2.c))) {
                }
                continue
            }
            if (nextCueHeaderType == 2) {
                // A style block must come before every cue; one that follows a cue rejects the
                // whole input.
                if (!definedCues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                webvttData.h(T7.e_2.c)
                val cssParser = this.continuation as q3.a_2
                val stringBuilder = cssParser.b
                // The shared builder and the parser's own buffer are reused between calls, so both
                // are reset before each style block.
                stringBuilder.setLength(0)
                val blockStart = webvttData.b
                while (!TextUtils.isEmpty(webvttData.h(T7.e_2.c))) {
                }
                val styleBytes = webvttData.a_3
                val blockEnd = webvttData.b
                val cueBuilder = cssParser.a
                // The CSS parser reads only the style lines, from just after "STYLE" up to the
                // blank line that ends the block.
                cueBuilder.D(blockEnd, styleBytes)
                cueBuilder.F(blockStart)
                val styles = ArrayList<q3.b_2>()
                // Each pass reads one "::cue ... { ... }" rule. The first rule whose selector or
                // opening "{" does not parse ends the loop, and the rest of the block is ignored.
                while (true) {
                    q3.a_2.c(cueBuilder)
                    var selector: String?
                    if (cueBuilder.a() >= 5 && "::cue" == cueBuilder.r(5, T7.e_2.c)) {
                        val selectorStart = cueBuilder.b
                        val token: String? = q3.a_2.b(cueBuilder, stringBuilder)
                        if (token != null) {
                            // "::cue" followed directly by "{" gives an empty selector, and the
                            // "{" is put back for the check at 327. An empty selector gets no
                            // element, id, class or voice below.
                            if ("{" == token) {
                                cueBuilder.F(selectorStart)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var scan = cueBuilder.b
                                    val limit = cueBuilder.c
                                    var closed = false
                                    while (scan < limit && !closed) {
                                        closed = cueBuilder.a_3[scan].toInt().toChar() == ')'
                                        scan++
                                    }
                                    // Takes the text between "(" and the first ")" after it,
                                    // trimmed, e.g. "::cue( b.loud )" gives "b.loud". The ")"
                                    // itself must then be the next token, or the rule is dropped.
                                    selector = cueBuilder.r(scan - 1 - cueBuilder.b, T7.e_2.c).trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != q3.a_2.b(cueBuilder, stringBuilder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != q3.a_2.b(cueBuilder, stringBuilder)) {
                        break
                    }
                    val cssStyle = q3.b_2()
                    cssStyle.a = ""
                    cssStyle.b = ""
                    cssStyle.c = Collections.emptySet()
                    cssStyle.d = ""
                    cssStyle.e = null
                    cssStyle.g = false
                    cssStyle.i = false
                    // -1 marks a property as unset; only declarations found below overwrite these
                    // defaults.
                    cssStyle.j = -1
                    cssStyle.k = -1
                    cssStyle.l = -1
                    cssStyle.m = -1
                    cssStyle.n = -1
                    cssStyle.p = -1
                    cssStyle.q = false
                    // Worked split: "span#x.a.b[v=...]" first strips the bracket part into d (when
                    // the pattern matches). The rest gives element "span" in b, id "x" in a and
                    // classes {a, b} in c.
                    if ("" != selector) {
                        var target: String = selector
                        val voiceStart = target.indexOf('[')
                        if (voiceStart != -1) {
                            val voiceMatcher = q3.a_2.c.matcher(target.substring(voiceStart))
                            if (voiceMatcher.matches()) {
                                cssStyle.d = voiceMatcher.group(1)!!
                            }
                            target = target.substring(0, voiceStart)
                        }
                        val classDivision = target.split(".").toTypedArray()
                        val element = classDivision[0]
                        val idStart = element.indexOf('#')
                        if (idStart != -1) {
                            cssStyle.b = element.substring(0, idStart)
                            cssStyle.a = element.substring(idStart + 1)
                        } else {
                            cssStyle.b = element
                        }
                        if (classDivision.size > 1) {
                            val end = classDivision.size
                            u2.a_2.d(end <= classDivision.size)
                            val classes = Arrays.copyOfRange(classDivision, 1, end)
                            cssStyle.c = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var contents = false
                    var content: String? = null
                    while (!contents) {
                        val tokenStart = cueBuilder.b
                        content = q3.a_2.b(cueBuilder, stringBuilder)
                        // The declaration loop stops at "}" or at end of input. Only a rule closed
                        // by "}" is kept (469).
                        contents = content == null || "}" == content
                        if (!contents) {
                            // Puts the token back so the property name is read from its start.
                            cueBuilder.F(tokenStart)
                            q3.a_2.c(cueBuilder)
                            val declaration2: String? = q3.a_2.a(cueBuilder, stringBuilder)
                            if ("" != declaration2 && ":" == q3.a_2.b(cueBuilder, stringBuilder)) {
                                q3.a_2.c(cueBuilder)
                                val valueBuilder = StringBuilder()
                                var valueEnded = false
                                var value: String? = null
                                // Value tokens are joined until ";" or "}". End of input makes
                                // value null, and the declaration is dropped.
                                while (true) {
                                    if (valueEnded) {
                                        value = valueBuilder.toString()
                                        break
                                    }
                                    val valueStart = cueBuilder.b
                                    val string1: String? = q3.a_2.b(cueBuilder, stringBuilder)
                                    if (string1 == null) {
                                        value = null
                                        break
                                    }
                                    if ("}" != string1 && ";" != string1) {
                                        valueBuilder.append(string1)
                                    } else {
                                        // The terminator is put back so it can be checked at 406.
                                        cueBuilder.F(valueStart)
                                        valueEnded = true
                                    }
                                }
                                if (value != null && "" != value) {
                                    val terminatorStart = cueBuilder.b
                                    val terminator: String? = q3.a_2.b(cueBuilder, stringBuilder)
                                    var terminated = true
                                    if (";" != terminator) {
                                        // A "}" both ends this declaration and is put back so the
                                        // loop at 373 sees the end of the rule. Any other
                                        // terminator makes the declaration ignored.
                                        if ("}" == terminator) {
                                            cueBuilder.F(terminatorStart)
                                        } else {
                                            terminated = false
                                        }
                                    }
                                    if (terminated) {
                                        if ("color" == declaration2) {
                                            cssStyle.f = u2.b_2.a(value, true)
                                            cssStyle.g = true
                                        } else if ("background-color" == declaration2) {
                                            cssStyle.h = u2.b_2.a(value, true)
                                            cssStyle.i = true
                                        } else if ("ruby-position" == declaration2) {
                                            if ("over" == value) {
                                                cssStyle.p = 1
                                            } else if ("under" == value) {
                                                cssStyle.p = 2
                                            }
                                        } else if ("text-combine-upright" == declaration2) {
                                            // True for "all" and any value starting with "digits",
                                            // such as "digits 2".
                                            cssStyle.q = ("all" == value || value.startsWith("digits"))
                                        } else if ("text-decoration" == declaration2) {
                                            if ("underline" == value) {
                                                cssStyle.k = 1
                                            }
                                        } else if ("font-family" == declaration2) {
                                            cssStyle.e = Y7.b_2.U(value)
                                        } else if ("font-weight" == declaration2) {
                                            if ("bold" == value) {
                                                cssStyle.l = 1
                                            }
                                        } else if ("font-style" == declaration2) {
                                            if ("italic" == value) {
                                                cssStyle.m = 1
                                            }
                                        } else if ("font-size" == declaration2) {
                                            val fontSize = Y7.b_2.U(value)
                                            // Worked case: "1.5em" sets n = 2 and o = 1.5. "%"
                                            // gives 3 and "px" gives 1. A size that does not match
                                            // only logs a warning and leaves the size unset.
                                            val matcher2 = q3.a_2.d.matcher(fontSize)
                                            if (!matcher2.matches()) {
                                                u2.a_2.u("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                            } else {
                                                val group2: String = matcher2.group(2)!!
                                                cssStyle.n =
                                                    if ("%" == group2) {
                                                        3
                                                    } else if ("em" == group2) {
                                                        2
                                                    } else if ("px" == group2) {
                                                        1
                                                    } else {
                                                        throw IllegalStateException()
                                                    }
                                                cssStyle.o = matcher2.group(1)!!.toFloat()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if ("}" == content) {
                        styles.add(cssStyle)
                    }
                }
                definedStyles.addAll(styles)
                continue
            }
            if (nextCueHeaderType == 3) {
                val cueHeaderPattern = q3.h_2.a
                val charset = T7.e_2.c
                val line2: String? = webvttData.h(charset)
                var cue: q3.c_2? = null
                // A cue either starts with its timing line (no id) or has one id line before it,
                // which is trimmed and passed as the id. A block matching neither yields no cue
                // and is skipped.
                if (line2 != null) {
                    val singleLineStartMatcher = cueHeaderPattern.matcher(line2)
                    if (singleLineStartMatcher.matches()) {
                        cue = q3.h_2.d(null, singleLineStartMatcher, webvttData, definedStyles)
                    } else {
                        val line3: String? = webvttData.h(charset)
                        if (line3 != null) {
                            val scannedLines = cueHeaderPattern.matcher(line3)
                            if (scannedLines.matches()) {
                                cue = q3.h_2.d(line2.trim { it <= ' ' }, scannedLines, webvttData, definedStyles)
                            }
                        }
                    }
                }
                if (cue != null) {
                    definedCues.add(cue)
                }
            }
        }
    }
}
