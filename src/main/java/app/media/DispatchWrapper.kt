package app.media

import analytics.UtmCampaign
import analytics.UtmSource

import android.media.MediaCodec
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.copy
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.Density
import androidx.media3.exoplayer.drm.DrmSession
import androidx.viewbinding.ViewBinding

import billing.Purchases

import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.measurement.z1_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.launch.LaunchActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import mockexam.InfoClicked
import mockexam.Dismissed
import mockexam.MockExamSetupAction
import mockexam.MockExamSetupBinding
import mockexam.MockExamSetupEffects
import mockexam.NextPage
import mockexam.OpenMockExamUpgrade
import mockexam.OptionSelected
import mockexam.PreviousPage

import model.Entry

import results.ResultsNotificationHandler
import results.ResultsReferralHandler
import results.ResultsState

import setup.ChangeCount
import setup.SelectIndex
import setup.SetupAction
import setup.SetupState
import setup.ToggleEnabled

import startup.OfflinePresenter
import startup.PurchaseSync
import startup.PurchaseSyncLambdas

import summary.MockExamSummary
import summary.QuizSummary

import tasks.PurchaseAction

import transform.ResultMapper

import upgrade.UpgradeSource

import verification.BillingFlowChanged
import verification.VerificationFailedState

import weakestsubject.Close
import weakestsubject.OpenQuizUpgrade
import weakestsubject.QuizSelected
import weakestsubject.WeakestSubjectAction
import weakestsubject.WeakestSubjectEffects
import weakestsubject.WeakestSubjectState
import weakestsubject.WeakestSubjectViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class DispatchWrapper(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
) : rc.c_2<Any, Any, Any?>,
    rc.g_2<Any, Any?>,
    rc.e_2<Any>,
    C.b_2,
    D2.m,
    ViewBinding,
    Kd.l {

    constructor(flag: Boolean) : this(2, null) {
        payload = A3.v1_2(this, flag)
    }

    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            // Both times start at Long.MIN_VALUE and running is false, so absorb sees this state
            // as idle.
            16 -> payload = AnimationState(
                Float.VectorConverter,
                0f,
                AnimationVector1D(0f),
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                false,
            )
            26 -> payload = M0.I0_2(M0.e_2.b)
            // Kind 27 leaves the payload null, the same as kind 28.
            27 -> {
            }
            28 -> payload = null
            29 -> payload = Se.n_2(Re.c_2.h)
            else -> payload = v.q_2(null)
        }
    }

    override fun apply(
        action: Any,
        state: Any,
    ): Any? =
        when (kind) {
            3 -> {
                val setupAction = action as SetupAction
                val setupState = state as SetupState
                // Each action copies the state and changes only the one field it names.
                when (setupAction) {
                    is ChangeCount -> setupState.copy(count = setupAction.count)
                    is ToggleEnabled -> setupState.copy(enabled = setupAction.enabled)
                    is SelectIndex -> setupState.copy(selectedIndex = setupAction.index)
                }
            }

            else -> {
                val flowAction = action as BillingFlowChanged
                val flowState = state as VerificationFailedState
                // The params are carried over and only the billing flow state is replaced.
                VerificationFailedState(flowState.params, flowAction.billingFlowState)
            }
        }

    override fun apply(
        value: Any,
    ): Any? {
        when (kind) {
            5 ->
                return (payload as ResultMapper).map(value)

            11 ->
                return (payload as (Entry) -> Any?).invoke(value as Entry)

            else -> {
                val purchases = value as List<*>
                // Only active purchases are verified. With none, the result completes at once with
                // Unit.
                val verified = purchases.filter { Purchases.isActive(it as Purchase) }
                val empty = verified.isEmpty()
                val unit = Unit
                val result: oc.e_2
                if (!empty) {
                    // Each purchase gets its own verification and PurchaseAction, and the
                    // completions are combined into one source.
                    val completions = (verified as List<Purchase>).map { purchase ->
                        val sync = payload as PurchaseSync
                        val verification = sync.repository.verify(purchase)
                        val purchaseAction = PurchaseAction(10, sync, purchase, false)
                        val completion = Ac.e_2(verification, purchaseAction, 2).c(PurchaseSyncLambdas.INSTANCE)
                        Ac.l(completion, null, unit).j()
                    }
                    val source = Ac.o_2(11, completions)
                    val mapper = tc.b_2.a
                    val bufferSize = oc.b_2.a
                    tc.b_2.a(bufferSize, "bufferSize")
                    // A source holding a single ready value skips the buffered operator.
                    if ((source as Any) is Ec.b_2<*>) {
                        val scalar = ((source as Any) as Ec.b_2<*>).get()
                        result = if (scalar == null) zc.r.B else d9.a_2(3, scalar, mapper)
                    } else {
                        result = zc.h_2(source, bufferSize, 2)
                    }
                } else {
                    result = oc.e_2.h(unit)
                }
                return result
            }
        }
    }

    @Throws(IOException::class)
    fun writeTempFile(
        url: String,
        stream: InputStream,
        fileType: FileType,
    ): File {
        // The copy is written under the temp name, so findCachedFile cannot see it while it is
        // incomplete.
        val fileName = cacheFileName(url, fileType, true)
        val file = File(getCacheDirectory(), fileName)
        // The nested finally blocks close the output and then the input, even when a read or write
        // throws. The caller's stream is always closed here.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    // read returns -1 only at end of stream, and a short read writes only the
                    // bytes actually read.
                    if (read == -1) break

                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun a() {
    }

    override fun accept(value: Any) {
        when (kind) {
            6 -> {
                val action = value as MockExamSetupAction
                val isPrevious = action == PreviousPage
                val effects = payload as MockExamSetupEffects
                // Pages move one step with smooth scrolling. Dismissed needs no effect, and any
                // other unlisted action throws.
                if (isPrevious) {
                    val binding = effects.fragment.binding!!
                    val pager = (binding as MockExamSetupBinding).pager
                    pager.setCurrentItem(pager.currentItem - 1, true)
                } else if (action == NextPage) {
                    val binding = effects.fragment.binding!!
                    val pager = (binding as MockExamSetupBinding).pager
                    pager.setCurrentItem(pager.currentItem + 1, true)
                } else if (action == OpenMockExamUpgrade) {
                    // The upgrade callback runs before the sheet is dismissed. It is optional, and
                    // the sheet closes either way.
                    val sheet = effects.fragment
                    sheet.onUpgrade?.invoke(UpgradeSource.MOCK_EXAM_SETUP)
                    sheet.dismiss()
                } else if (action is OptionSelected) {
                    val sheet = effects.fragment
                    val option = action.option
                    sheet.onOptionSelected?.invoke(option)
                    sheet.dismiss()
                } else if (action == InfoClicked) {
                    val message = effects.context.getString(2132018233)
                    val buttons = arrayOf(
                        SimpleDialogFragment.ButtonConfig(
                            2131362596,
                            2132018232,
                            2132083121,
                            2131099783,
                        ),
                    )
                    effects.dialogHelper.showDialog(2132018234, message, buttons, true)
                } else if (action != Dismissed) {
                    throw NoWhenBranchMatchedException()
                }
            }

            8 -> {
                val action = value as WeakestSubjectAction
                val isClose = action == Close
                val effects = payload as WeakestSubjectEffects
                if (isClose) {
                    effects.fragment.dismiss()
                } else if (action is QuizSelected) {
                    val sheet = effects.fragment
                    val option = action.option
                    sheet.onQuizSelected?.invoke(option)
                    sheet.dismiss()
                } else {
                    // OpenQuizUpgrade opens the plan sheet without dismissing this one.
                    if (action != OpenQuizUpgrade) {
                        throw NoWhenBranchMatchedException()
                    }
                    val sheet = effects.fragment
                    val params = ChoosePlanParams(UpgradeSource.WEAKEST_SUBJECT_QUIZ_SETUP)
                    sheet.choosePlanSheetUtil.open(params)
                }
            }

            9 -> {
                val metadata = value as ExamMetadata
                val viewModel = payload as WeakestSubjectViewModel
                val settings = viewModel.repository.getSettings()
                // The question count is capped at 5: a setting of 12 gives 5, and a setting of 3
                // stays 3.
                val count = Math.min(settings.questionCount, 5)
                viewModel.setState(WeakestSubjectState(settings, metadata, count, 4))
            }

            20 ->
                (payload as () -> Unit).invoke()

            22 -> {
                val isOnline = value as Boolean
                val view = (payload as OfflinePresenter).view
                val binding = (view as LaunchActivity).binding
                val banner: View = binding.offlineBanner
                // The banner is shown only while offline.
                banner.visibility = if (!isOnline) View.VISIBLE else View.GONE
            }

            23 ->
                (payload as ResultsReferralHandler).referralLauncher.launch(
                    UtmParams(UtmSource.APP_REFERRAL, UtmCampaign.QUIZ_RESULTS),
                )

            else -> {
                val handler = payload as ResultsNotificationHandler
                val summary = (handler.getState() as ResultsState).summary
                val isQuiz = summary is QuizSummary
                val logger = handler.elkLogger
                // Only quiz and mock exam summaries are logged. Any other summary type logs
                // nothing.
                if (isQuiz) {
                    val labels = logger.labels()
                    logger.log(ElkEvent("ReferralProgramV3", labels, "Quiz results notification click"))
                } else if (summary is MockExamSummary) {
                    val labels = logger.labels()
                    logger.log(ElkEvent("ReferralProgramV3", labels, "Mock exam results notification click"))
                }
            }
        }
    }

    override fun b() {
    }

    override fun c(
        index: Int,
        encryptedBuffer: a4.a_2,
        presentationTimeUs: Long,
        flags: Int,
    ) {
        // The secure input buffer is always queued from offset 0, using the crypto info carried by
        // the encrypted buffer.
        val cryptoInfo = encryptedBuffer.i as MediaCodec.CryptoInfo
        (payload as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any =
        when (kind) {
            // Only kind 18 can be cloned, and the copy comes from its payload. Every other kind
            // throws.
            18 -> (payload as Ic.n_2).clone()
            else -> throw CloneNotSupportedException(javaClass.name)
        }

    override fun d(
        index: Int,
        size: Int,
        flags: Int,
        presentationTimeUs: Long,
    ) {
        (payload as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun e(parameters: Bundle) {
        (payload as MediaCodec).setParameters(parameters)
    }

    override suspend fun f(
        scrollScope: B.Z0_2,
        offset: Float,
        velocity: Float,
        onStep: C.d_2,
    ): C.a_2 {
        // The decay starts at zero with the fling velocity. The target takes its sign from the
        // velocity and its size from the offset: offset -30 with velocity 500 gives 30.
        val state = AnimationState(0f, velocity)
        val abs = Math.abs(offset)
        return C.l.c(
            scrollScope,
            Math.signum(velocity) * abs,
            offset,
            state,
            payload as DecayAnimationSpec<Float>,
            onStep,
        ) as C.a_2
    }

    override fun flush() {
    }

    override fun g(
        name: Rd.f_2,
        classId: Rd.b_2,
        entryName: Rd.f_2,
    ) {
    }

    override fun getRoot(): View = payload as LinearLayout

    override fun h(name: Rd.f_2): Kd.m? {
        val key = name.b()
        // "d1" and "d2" are the only names that get a visitor, with indexes 0 and 1. Every other
        // name gets null.
        if ("d1" == key) {
            return Ld.c_2(this, 0)
        }
        if ("d2" == key) {
            return Ld.c_2(this, 1)
        }
        return null
    }

    override fun i(
        name: Rd.f_2,
        literal: Wd.f_2,
    ) {
    }

    override fun j(
        name: Rd.f_2,
        value: Any?,
    ) {
        val key = name.b()
        val header = payload as Ld.e_2
        if ("k" == key) {
            // A value of the wrong type for its key is ignored and leaves the header unchanged.
            if (value is Int) {
                // A "k" number with no matching kind becomes UNKNOWN instead of null.
                val headerKind = Ld.a_2.D.get(value) as Ld.a_2?
                header.g = headerKind ?: Ld.a_2.UNKNOWN
                return
            }
        } else if ("mv" == key) {
            if (value is IntArray) {
                header.a = value
                return
            }
        } else if ("xs" == key) {
            if (value is String) {
                // An empty "xs" string does not overwrite an earlier value.
                if (value.isNotEmpty()) {
                    header.b = value
                    return
                }
            }
        } else if ("xi" == key) {
            if (value is Int) {
                header.c = value
                return
            }
        } else if ("pn" == key && value is String && value.isNotEmpty()) {
        }
    }

    override fun k(
        classId: Rd.b_2,
        name: Rd.f_2,
    ): Kd.l? = null

    fun attach(target: B2.d_2) {
    }

    fun add(node: LayoutNode) {
        // Adding or removing an unattached node is reported through J0.a_2.b before the set is
        // touched.
        if (!node.isAttached) {
            J0.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (payload as M0.I0_2).add(node)
    }

    fun findCachedFile(url: String): File? {
        // Lookups use the final, non-temp names, so a temp file from writeTempFile is never
        // returned. When several exist, JSON wins over ZIP, which wins over GZIP.
        val jsonFile = File(getCacheDirectory(), cacheFileName(url, FileType.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(getCacheDirectory(), cacheFileName(url, FileType.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(getCacheDirectory(), cacheFileName(url, FileType.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    fun getConfig(): x2.a_2? = null

    fun getError(): DrmSession.DrmSessionException = payload as DrmSession.DrmSessionException

    fun getUuid(): UUID = r2.g_2.a

    fun getState(): Int = 1

    override fun shutdown() {
    }

    override fun start() {
    }

    fun getCacheDirectory(): File {
        val provider = payload as Z4.d_2
        val file = File(provider.B.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is removed so the directory can be created.
        if (file.isFile) {
            file.delete()
        }
        // Runs on every call, so the directory is recreated if it was removed since the last call.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun toString(): String =
        when (kind) {
            26 -> (payload as M0.I0_2).toString()
            else -> super.toString()
        }

    fun convertEvent(
        event: j4.s_2,
        view: AndroidComposeView,
    ): z1_2 {
        // Previous pointer data is keyed by pointer id across events. A pointer seen for the first
        // time reports its own uptime and position as the previous ones, and a previous down state
        // of false.
        val pointers = event.C as ArrayList<G0.r>
        val size = pointers.size
        val changes = v.q_2(size)
        val count = pointers.size
        for (index in 0 until count) {
            val pointer = pointers[index]
            val previousData = payload as v.q_2
            val previous = previousData.b(pointer.a) as G0.q_2?
            val previousUptime = if (previous == null) pointer.b else previous.a
            // The remembered position is stored as it arrived and converted with screenToLocal
            // only when it is read back.
            val previousPosition = if (previous == null) pointer.d else view.screenToLocal(previous.b)
            val previousDown = if (previous == null) false else previous.c
            changes.f(
                pointer.a,
                G0.p_2(
                    pointer.a,
                    pointer.b,
                    pointer.d,
                    pointer.e,
                    pointer.f,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    pointer.g,
                    pointer.i,
                    pointer.j,
                    pointer.k,
                ),
            )
            // Only pointers that are still down are remembered for the next event.
            if (pointer.e) {
                previousData.f(pointer.a, G0.q_2(pointer.b, pointer.c, pointer.e))
            } else {
                // Dropping released pointers means a reused id starts fresh on its next down.
                previousData.g(pointer.a)
            }
        }
        return z1_2(2, changes, event)
    }

    fun detach(target: B2.d_2) {
    }

    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            J0.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as M0.I0_2).remove(node)
    }

    fun matches(value: String): Boolean = false

    suspend fun execute(request: A3.Z0_2) {
        try {
            // The block's scope is tied to this instance, so an abort raised for it ends execute
            // without an exception.
            coroutineScope(A3.x1_2(this, request, null))
        } catch (e: A3.s1_2) {
            // Only an abort raised for this owner ends quietly.
            if (e.B !== this) {
                throw e
            }
        }
    }

    fun absorb(
        delta: Float,
        density: Density,
        scope: CoroutineScope,
    ) {
        // Deltas at or below the threshold, converted to pixels with the given density, are
        // ignored and start no animation.
        if (delta <= density.run { I.X_2.a.toPx() }) {
            return
        }
        // Reading and replacing the animation state here registers no snapshot read in the caller.
        Snapshot.withoutReadObservation {
            val current = (payload as AnimationState<Float, AnimationVector1D>).value
            val state = payload as AnimationState<Float, AnimationVector1D>
            // A running animation keeps its velocity and only has its value shifted by -delta. An
            // idle one restarts from -delta.
            if (state.isRunning) {
                payload = state.copy(value = current - delta)
                scope.launch(block = I.V(this, null))
            } else {
                payload = AnimationState(Float.VectorConverter, -delta)
                scope.launch(block = I.W_2(this, null))
            }
        }
    }

    companion object {
        @JvmStatic
        fun cacheFileName(
            url: String,
            fileType: FileType,
            temp: Boolean,
        ): String {
            var extension = fileType.extension
            if (temp) {
                extension = ".temp" + extension
            }
            var name = url.replace(Regex("\\W+"), "")
            val maxLength = 242 - extension.length
            // Names that are too long are replaced by their MD5 hex digest.
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, a long name is cut to maxLength instead, so two long URLs
                    // sharing the same first characters collide.
                    name = name.substring(0, maxLength)
                    return "lottie_cache_" + name + extension
                }
                // The digest is taken of the stripped name, not the raw URL. The 16-byte result
                // becomes 32 lowercase hex characters, well under any maxLength here.
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (byte in bytes) {
                    builder.append(String.format("%02x", byte))
                }
                name = builder.toString()
            }
            return "lottie_cache_" + name + extension
        }
    }
}
