package app.dispatch2

import adapters.CapturedAdapter
import android.content.ClipData
import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.datastore.core.CorruptionException
import app.ui2.DeleteAccountHandler
import app.ui2.SnackbarHelper
import app.ui2.UiEvent
import app.ui2.UiEventHandler
import callbacks.CallbackAdapter
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.p0_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.settings.about.AboutFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import databinding.AccountDetailsBinding
import errors.ErrorMessages
import exam.ExamAction
import exam.ExamListViewModel
import exam.ExamVersionPresenter
import exam.ExamVersionState
import exam.ExamVersionViewModel
import f6.E_2
import f6.F_2
import form.ArchivedChanged
import form.BodyChanged
import form.CategoryChanged
import form.EndTimeChanged
import form.FormChange
import form.FormState
import form.LabelChanged
import form.NoteChanged
import form.PinnedChanged
import form.StartTimeChanged
import form.SubtitleChanged
import form.TitleChanged
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import lambdas.CapturedLambda
import links.withUtmParams
import model.UtmContent
import model.UtmSource
import options.GroupingChanged
import options.OptionsAction
import options.OptionsState
import options.OrderChanged
import options.RangeChanged
import options.SortChanged
import presentation.AccountDetailsState
import presentation.LaunchPresenter
import profile.EditProfileAction
import profile.EditProfileEvent
import profile.EditProfileMappers
import profile.EditProfilePresenter
import profile.EditProfileState
import profile.EditProfileViewModel
import profile.SaveProfileResult
import routing.RoutingPresenter
import share.SharePromptViewModel
import share.ShareSource
import share.ShareViewModel
import tasks.CapturedTask

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [target] holds the object it works on.
 */
class ActionDispatcher :
    rc.e_2<Any, Any, Any>,
    R1.c_2,
    rc.c_2<Any, Any>,
    h.a_2<Any>,
    rc.b_2<Any>,
    Y1.b_2<Any>,
    rc.g_2<Any>,
    w6.a_2<Any>,
    f6.t_2<Any, Any>,
    f6.a_2<Any>,
    E_2<Any>,
    rc.h_2<Any, Throwable> {

    /**
     * Selects the branch every interface method takes. An instance only works with the methods its
     * kind expects, because other methods cast target to a type it may not have and throw
     * ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * The target is built here: kind 15 gets an AtomicBoolean starting false, kind 18 picks its
     * implementation by API level 28, and any other kind gets a fresh empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            15 -> AtomicBoolean(false)
            18 -> if (Build.VERSION.SDK_INT >= 28) wf.c_2() else C8.f_2()
            else -> HashSet<Any>()
        }
    }

    /**
     * Kind 13: a() passes the corruption exception to this function and returns whatever it
     * produces.
     */
    constructor(produceNewData: (CorruptionException) -> Any) {
        kind = 13
        target = produceNewData
    }

    constructor(view: TextView) {
        kind = 29
        target = g2.g_2(view)
    }

    /**
     * Kind 2: the implementation is chosen once, by API level (35 and up, 30 to 34, below 30). It
     * stays fixed for the life of this instance even though the same keyboard controller feeds all
     * three.
     */
    constructor(view: View, window: Window) {
        kind = 2
        val keyboardController = CapturedLambda(view)
        val sdkInt = Build.VERSION.SDK_INT
        target = if (sdkInt >= 35) {
            R1.v0_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            R1.u0_2(window, keyboardController)
        } else {
            R1.t0_2(window, keyboardController)
        }
    }

    /**
     * Kind 3: core size 0 with a SynchronousQueue means each task goes straight to an idle thread
     * or a new one. Idle threads end after 60 seconds, so an unused pool holds no threads.
     */
    constructor(threadFactory: Pe.a_2) {
        kind = 3
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * Kind 1: e, j and setExtras change this builder in place, and b() builds from whatever has
     * been set so far.
     */
    constructor(data: ClipData, flags: Int) {
        kind = 1
        target = ContentInfo.Builder(data, flags)
    }

    /**
     * Kind 4 handles form changes; every other kind is treated as an options action. Each change
     * replaces exactly one field through copy, and the passed-in state is left untouched.
     */
    override fun apply(o1: Any, o2: Any): Any {
        when (kind) {
            4 -> {
                val change = o1 as FormChange
                val state = o2 as FormState
                // As a returned expression this when must cover every change type, so a new change
                // type will not compile until it gets a branch here.
                return when (change) {
                    is TitleChanged -> state.copy(title = change.value)
                    is BodyChanged -> state.copy(body = change.value)
                    is SubtitleChanged -> state.copy(subtitle = change.value)
                    is CategoryChanged -> state.copy(category = change.value)
                    is LabelChanged -> state.copy(label = change.value)
                    is PinnedChanged -> state.copy(isPinned = change.value)
                    is StartTimeChanged -> state.copy(startTime = change.value)
                    is EndTimeChanged -> state.copy(endTime = change.value)
                    is ArchivedChanged -> state.copy(isArchived = change.value)
                    is NoteChanged -> state.copy(note = change.value)
                }
            }
            else -> {
                val action = o1 as OptionsAction
                val state = o2 as OptionsState
                return when (action) {
                    is SortChanged -> state.copy(sort = action.value)
                    is OrderChanged -> state.copy(order = action.value)
                    is RangeChanged -> state.copy(range = action.value)
                    is GroupingChanged -> state.copy(grouping = action.value)
                }
            }
        }
    }

    override fun apply(o1: Any): Any {
        when (kind) {
            // Kind 17: first name, last name and organization must all be non-blank, and
            // whitespace-only counts as blank. If any is blank the result is INVALID and nothing
            // is saved.
            17 -> {
                val viewModel = target as EditProfileViewModel
                val state = viewModel.currentState() as EditProfileState
                val firstNameState = viewModel.currentState() as EditProfileState
                val lastNameState = viewModel.currentState() as EditProfileState
                val organizationState = viewModel.currentState() as EditProfileState
                val firstReviewerName = firstNameState.firstName
                if (!firstReviewerName.isBlank()) {
                    val lastReviewerName = lastNameState.lastName
                    if (!lastReviewerName.isBlank()) {
                        val organization = organizationState.organization
                        if (!organization.isBlank()) {
                            val user = state.user
                            // Only update the name when it differs from the stored user.
                            val nameUpdate = if (user.firstName == firstReviewerName && user.lastName == lastReviewerName) {
                                // The name write is skipped when both names already match the
                                // stored user. The organization save still runs.
                                oc.k_2.b(Unit)
                            } else {
                                val userId = user.objectId
                                viewModel.userRepository.updateName(userId, firstReviewerName, lastReviewerName)
                            }
                            val saveOrganization = CapturedTask(19, viewModel, organization, false)
                            val saved = Ac.g_2(nameUpdate, saveOrganization, 0).j().j(EditProfileMappers.savedResult)
                            val onError = CapturedLambda(20, viewModel)
                            return zc.C_2(saved, onError, 2).q(SaveProfileResult.LOADING)
                        }
                    }
                }
                return oc.e_2.h(SaveProfileResult.INVALID)
            }
            20 -> {
                val source = ShareSource.SHARE_BUTTON
                return (target as ShareViewModel).share(source)
            }
            21 -> {
                val session = (target as SharePromptViewModel).session
                // Either signal is enough: an active subscription flag or any non-null
                // subscription object.
                return session.isSubscribed() || session.subscription != null
            }
            else -> {
                // A switch is emitted only when the pending action is SELECT_VERSION and no switch
                // is already in progress.
                val viewModel = target as ExamVersionViewModel
                val state = viewModel.currentState() as ExamVersionState
                val selectVersion = ExamAction.SELECT_VERSION
                // isSwitching is read from a second currentState() call, not from the state read
                // just above.
                return if (state.action == selectVersion && !(viewModel.currentState() as ExamVersionState).isSwitching) {
                    oc.e_2.h(ExamAction.SWITCH_EXAM)
                } else {
                    zc.r.B
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(e1: CorruptionException): Any {
        return (target as (CorruptionException) -> Any).invoke(e1)
    }

    override fun accept(o1: Any) {
        when (kind) {
            // Kind 0: applying passes the filters to the listener if one is set, then always
            // dismisses. Dismiss shows the snackbar before closing, and IDLE does nothing.
            0 -> {
                val action = o1 as FilterAction
                val binder = target as FilterSheetBinder
                when (action) {
                    is ApplyFilterAction -> {
                        val fragment = binder.view as FilterBottomSheetFragment
                        val filters = action.filters
                        val listener = fragment.onFiltersApplied
                        listener?.invoke(filters)
                        fragment.dismiss()
                    }
                    FilterSheetEvent.DISMISS -> {
                        SnackbarHelper.show(binder.snackbarHelper, 2132017441)
                        (binder.view as FilterBottomSheetFragment).dismiss()
                    }
                    FilterSheetEvent.IDLE -> Unit
                }
            }
            // Kind 6: every link is tagged with the APP_SETTINGS source plus a content value for
            // the item. Unknown ids are ignored.
            6 -> {
                val id = o1 as Int
                val fragment = target as AboutFragment
                when (id) {
                    2131361807 -> {
                        val uri = Uri.parse("https://www.studyapp.example/accessibility-statement/")
                        val link = uri.withUtmParams(UtmParams(UtmSource.APP_SETTINGS, UtmContent.A11Y_STATEMENT))
                        val browserUtil = fragment.browserUtil
                        val url = link.toString()
                        android.support.v4.media.session.b_2.G(browserUtil.context, url)
                    }
                    2131361808 -> {
                        val uri = Uri.parse("https://www.studyapp.example/privacy-policy/")
                        val link = uri.withUtmParams(
                            UtmParams(UtmSource.APP_SETTINGS, UtmContent.PRIVACY_POLICY_SETTINGS)
                        )
                        val browserUtil = fragment.browserUtil
                        val url = link.toString()
                        android.support.v4.media.session.b_2.G(browserUtil.context, url)
                    }
                    2131361809 -> {
                        val uri = Uri.parse("https://www.studyapp.example/terms-of-service/")
                        val link = uri.withUtmParams(UtmParams(UtmSource.APP_SETTINGS, UtmContent.TERMS_SETTINGS))
                        val browserUtil = fragment.browserUtil
                        val url = link.toString()
                        android.support.v4.media.session.b_2.G(browserUtil.context, url)
                    }
                    2131361810 -> {
                        val uri = Uri.parse("https://www.studyapp.example/android-third-party-licenses/")
                        val link = uri.withUtmParams(
                            UtmParams(UtmSource.APP_SETTINGS, UtmContent.THIRD_PARTY_LICENSES)
                        )
                        val browserUtil = fragment.browserUtil
                        val url = link.toString()
                        android.support.v4.media.session.b_2.G(browserUtil.context, url)
                    }
                    else -> Unit
                }
            }
            7 -> {
                val details = o1 as AccountDetailsState
                val fragment = target as AccountDetailsFragment
                // Needs the view binding to be set; !! throws NullPointerException otherwise.
                val binding = fragment.viewBinding!! as AccountDetailsBinding
                binding.nameText.setText(details.name)
                binding.emailText.setText(details.email)
                binding.examText.setText(details.exam)
            }
            8 -> {
                val navController = ((target as LaunchPresenter).view as LaunchActivity).navController
                navController.n(2131361857, null, null)
            }
            11 -> {
                (target as UiEventHandler).handle(o1 as UiEvent)
            }
            // Only DISMISS has an effect: the snackbar is shown before the view is dismissed.
            16 -> {
                val action = o1 as EditProfileAction
                when (action) {
                    EditProfileEvent.DISMISS -> {
                        val presenter = target as EditProfilePresenter
                        SnackbarHelper.show(presenter.snackbarHelper, 2132018098)
                        presenter.view.dismiss()
                    }
                    EditProfileEvent.IDLE -> Unit
                }
            }
            23 -> {
                val navController = ((target as RoutingPresenter).view as LaunchActivity).navController
                navController.q()
            }
            else -> {
                (target as ExamVersionPresenter).navigator.close()
            }
        }
    }

    override fun b(): R1.f_2 {
        return R1.f_2(CapturedAdapter((target as ContentInfo.Builder).build()))
    }

    /**
     * The response code and extras are sent to the receiver before any check, so it hears every
     * outcome. The activity finishes on every path.
     */
    override fun c(o1: Any?) {
        val result = o1 as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val intent = result.data
        val responseCode = p0_2.c("ProxyBillingActivityV2", intent).a
        val receiver = activity.E
        receiver?.send(responseCode, intent?.extras)
        val resultCode = result.resultCode
        // Logs when the activity result is not -1 (Activity.RESULT_OK) or the billing response
        // code is non-zero.
        if (resultCode != -1 || responseCode != 0) {
            p0_2.f(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    fun setEnabled(enabled: Boolean) {
        (target as H1.d_2).w0(enabled)
    }

    override fun e(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun g(uri: Uri): com.bumptech.glide.load.data.e_2<Any> {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun h(): Any {
        val pools = target as A3.w_2
        return b6.h_2(pools.D as b6.k_2, pools.E_3 as w0.b_2)
    }

    override fun i(manager: AssetManager, s1: String): com.bumptech.glide.load.data.e_2<Any> {
        return com.bumptech.glide.load.data.k_2(manager, s1, 0)
    }

    /**
     * Kind 24 builds its loader over the AssetManager target with this as factory; every other
     * kind wraps this in F_2.
     */
    override fun i0(multiFactory: f6.y_2): f6.s_2<Any, Any> {
        return when (kind) {
            24 -> f6.b_2(0, target as AssetManager, this)
            else -> F_2(this)
        }
    }

    override fun j(i1: Int) {
        (target as ContentInfo.Builder).setFlags(i1)
    }

    /**
     * Success shows a snackbar. On failure an error dialog offers buttons whose clicks go to
     * onDeleteAccountTapped.
     */
    override fun p(o1: Any, e1: Throwable?) {
        val handler = target as DeleteAccountHandler
        if (e1 != null) {
            val dialogHelper = handler.dialogHelper
            val string = handler.context.getString(2132017211)
            val message = ErrorMessages.format(string, e1)
            val onDeleteAccountTapped = handler::onDeleteAccountTapped
            val configs = arrayOf<Parcelable>(
                SimpleDialogFragment.ButtonConfig(2131362176, 2132017435, 2132083110, 2131099777),
                SimpleDialogFragment.ButtonConfig(2131362103, 2132017370, 2132083121, 2131099783)
            )
            // Closes any dialog already shown so only one is tracked. The allowing-state-loss
            // variant does not throw after the fragment manager has saved state.
            dialogHelper.currentDialog?.dismissAllowingStateLoss()
            val fragment = SimpleDialogFragment()
            val bundle = Bundle()
            bundle.putInt("titleId", 2132017199)
            bundle.putString("message", message)
            bundle.putParcelableArray("buttonConfigs", configs)
            bundle.putBoolean("isCancelable", true)
            fragment.arguments = bundle
            fragment.show(dialogHelper.fragmentManager, "DeleteAccountRequestedErrorDialog")
            // The listener is attached after show(), before the dialog is stored as current.
            fragment.buttonClickListener = CallbackAdapter(9, onDeleteAccountTapped)
            dialogHelper.currentDialog = fragment
            return
        }
        SnackbarHelper.show(handler.snackbarHelper, 2132017192)
    }

    override fun setExtras(bundle: Bundle?) {
        (target as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * The input is ignored; the result depends only on the view model's isEnabled.
     */
    override fun test(o1: Any): Boolean {
        return (target as ExamListViewModel).isEnabled
    }
}
