package app.review

import android.content.ContentResolver
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.p0_2
import com.cyriro.android.api.common.Subject
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterSheetStore
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPLoadingButton
import com.cyriro.android.widget.PPTextField
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget
import deeplinks.UriUtils
import java.time.LocalTime
import messages.ErrorMessages
import app.ui2.SnackbarHelper

/** Shared callback whose behaviour is chosen by [kind]; [target] holds the object it works on. */
class Dispatcher : rxfunctions.Consumer<Any?>, rxfunctions.Function<Any?, Any?>, rxfunctions.Predicate<Any?>,
    activityresult.ResultCallback, accessibility.ViewCommand, modelloaders.LoaderFactory,
    modelloaders.UriFetcherFactory {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The default target depends on kind: none for 15, an empty list for 21, a cache bounded at
     * 500 for 28, and an empty insertion-ordered set for every other kind.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            15 -> null
            21  -> ArrayList<Any>()
            28  -> modelloaders.BoundedCache(500L)
            else -> LinkedHashSet<Any>()
        }
    )

    /**
     * Always kind 4. From API 30 the target is a ViewDispatcher with the view also set as its
     * boundView; older releases get a CallbackDispatcher.
     */
    constructor(view: View) : this(
        4,
        if (Build.VERSION.SDK_INT >= 30) {
            viewcompat.ViewDispatcher(4, view).apply {
                boundView = view
            }
        } else {
            CallbackDispatcher(4, view)
        }
    )
    /**
     * Always kind 27. The target is the controller list that areConstraintsMet walks. The third
     * tracker feeds four of the seven controllers.
     */
    constructor(trackers: common.Holder) : this(
        27, run {
            val first = trackers.first as constrainttrackers.ConstraintTracker
            val second = trackers.second as constrainttrackers.StateTracker
            val fourth = trackers.fourth as constrainttrackers.ConstraintTracker
            val third = trackers.third as constrainttrackers.ConstraintTracker
            listOf(
                controllers.StateController(first, 0),
                controllers.StateController(second),
                controllers.StateController(fourth, 4),
                controllers.StateController(third, 2),
                controllers.StateController(third, 3),
                controllers.StateCheckController(third),
                controllers.StateFlagController(third))
        }
    )


    /**
     * Returns defaultValue when the key is absent. The target must be a SharedPreferences
     * instance.
     */
    fun getIntPref(defaultValue: Int, key: String): Int {
        return ((this.target as SharedPreferences)!!).getInt(key, defaultValue)
    }


    /**
     * Trim paths are applied from the last entry to the first. Null or hidden entries are skipped.
     * Start and end are percentages and offset is in degrees, so each is scaled to a 0..1
     * fraction: start 25, end 75, offset 90 give 0.25, 0.75 and 0.25.
     */
    fun applyTrimPaths(path : Path) {
        val arrayList: List<*> = target as ArrayList<*>
        for (size in arrayList.size - 1 downTo 0) {
            val trimPath = arrayList[size] as pathcontent.TrimPath?
            val matrix: Matrix = drawing.PathUtils.sharedMatrix
            if (!(trimPath == null || trimPath.hidden)) {
                drawing.PathUtils.applyTrimPath(
                    path,
                    trimPath.start.floatValue() / 100.0f,
                    trimPath.end.floatValue() / 100.0f,
                    trimPath.offset.floatValue() / 360.0f
                )
            }
        }
    }

    /**
     * Kinds not listed fall into the time-setting branch, so a mismatched kind fails with
     * ClassCastException there.
     */
    override fun accept(t : Any?) {
        when (kind) {
            0 -> {
                val position = (t as Number).toInt()
                val binding = (target as ReviewFragment).binding!!
                val reviewList: View = (binding as databinding.FragmentReviewBinding).reviewList
                // The scroll is posted to the list's queue rather than run inline, so it happens
                // after work already queued on that view.
                reviewList.post(runnables.RunnableDispatcher(position, 2, reviewList))
            }
            2 -> {
                val state = t as filterstate.FilterSheetState
                val fragment = target as FilterBottomSheetFragment
                val binding = fragment.binding!! as databinding.FragmentFilterBottomSheetBinding
                val widget: SelectSubjectsWidget = binding.selectSubjects
                widget.setItems(state.subjectItems)
                val view: TextView = binding.summaryText
                view.setText(state.summary)
                common.ViewUtils.setStyle(view, state.summaryStyle)
                val button: PPLoadingButton = binding.applyButton
                button.isEnabled = state.applyEnabled
                button.setLoading(state.applyLoading)
                val inlineError: View = binding.inlineError
                inlineError.visibility = if (state.showInlineError) View.VISIBLE else View.GONE
                val clearButton: View = binding.clearButton
                // One flag enables both the clear button and the subject widget; the apply button
                // has its own flags.
                val enabled = state.controlsEnabled
                clearButton.isEnabled = enabled
                widget.isEnabled = enabled
            }
            10 -> {
                ((target as launchflow.LaunchPresenter).navigator as LaunchActivity)
                    .navController
                    .navigateBack()
            }
            12 -> {
                val state = t as preferencesstate.AppPreferencesState
                val fragment = target as AppPreferencesFragment
                val binding = fragment.binding!! as databinding.FragmentAppPreferencesBinding
                val submitAnswersDescription: View = binding.submitAnswersDescription
                val showSubmitAnswers = state.showSubmitAnswers
                submitAnswersDescription.visibility = if (showSubmitAnswers) View.VISIBLE else View.GONE
                val submitAnswersRadioGroup: View = binding.submitAnswersRadioGroup
                submitAnswersRadioGroup.visibility = if (showSubmitAnswers) View.VISIBLE else View.GONE
                binding.toolbar.menu.findItem(2131362579).isEnabled = state.saveEnabled
            }
            14 -> {
                (target as settingsflow.SettingsPresenter).navigator
                    .close()
            }
            16 -> {
                (target as Function0<*>)
                    .invoke()
            }
            19 -> {
                val state = t as inputdialog.InputDialogState
                val dialog = target as inputdialog.InputDialogFragment
                val binding = dialog.binding!! as databinding.DialogInputBinding
                val button: PPLoadingButton = binding.submitButton
                button.isEnabled = state.submitEnabled
                button.setLoading(state.loading)
                val box: PPAlertBox = binding.alertBox
                box.setText(state.errorText)
                val showError = state.showError
                box.visibility = if (showError) View.VISIBLE else View.GONE
                val field: PPTextField = binding.textField
                field.setShowError(showError)
                // While the state is not cancelable, the dialog cannot be dismissed and its text
                // field and three dismiss-type buttons are disabled.
                val cancelable = state.cancelable
                dialog.setCancelable(cancelable)
                binding.cancelButton.isEnabled = cancelable
                binding.closeButton.isEnabled = cancelable
                binding.secondaryButton.isEnabled = cancelable
                field.isEnabled = cancelable
            }
            23 -> {
                val item = t as selection.SelectionItem
                val store = target as selection.SelectionStore
                // The new state is derived from the current one, so the item is merged into it
                // rather than replacing it.
                store.setState(selection.SelectionState.withItem(store.getState() as selection.SelectionState, item))
            }
            else -> {
                val action = t as timesetting.TimeSettingAction
                val presenter = this.target as timesetting.TimeSettingPresenter

                if (action is timesetting.PickTime) {
                    val helper = presenter.timePickerHelper
                    val time: LocalTime = action.time
                    // Any open picker is dismissed first so only one is shown. State loss is
                    // allowed so dismissal after the state is saved does not throw.
                    val currentDialog = helper.currentDialog
                    if (currentDialog != null) {
                        currentDialog.dismissAllowingStateLoss()
                    }

                    val builder = com.google.android.material.timepicker.i_2()
                    builder.b = 0
                    builder.c = 2132018759
                    builder.b(time.hour)
                    builder.c(time.minute)
                    val picker = builder.a()

                    helper.attach(picker)
                    picker.show(helper.fragmentManager, "TimePickerDialog")
                    // Kept so the next PickTime can dismiss this picker.
                    helper.currentDialog = picker
                } else if (action is timesetting.ApplyValue) {
                    presenter.valueHandler.update(action.value)
                } else if (action == timesetting.TimeSettingEvents.FINISH) {
                    SnackbarHelper.show(presenter.snackbarHost, 2132018758)
                    (presenter.navigator as LaunchActivity).navController.navigateBack()

                } else if (action != timesetting.TimeSettingEvents.NONE) {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Kind 3 builds filter results, kind 6 routes deep links, and any other kind turns a throwable
     * into an error action.
     */
    override fun apply(t: Any?): Any? {
        when (kind) {
            3 -> {
                val store = target as FilterSheetStore
                // When not filtering, one EMPTY item is emitted without querying. Otherwise
                // excluded subjects are dropped, LOADING is emitted first, and a failure becomes a
                // single ERROR item instead of an error signal.
                return if ((store.getState() as filterstate.FilterSelection).isFiltering) {
                    val subjects = ((store.getState() as filterstate.FilterSelection).subjects as Iterable<*>)
                        .filterNot { (store.getState() as filterstate.FilterSelection).excludedSubjects.contains(it as Subject) }
                    val results = store.repository.query(subjects)
                    val observable = results.asObservable()
                    val mapped = observable.map(filterstate.FilterMappers.TO_RESULT).startWithItem(filterstate.FilterResults.LOADING)
                    val withFallback = mapped.onErrorReturnItem(filterstate.FilterResults.ERROR)
                    withFallback
                } else
                    reactive.Observable.just(filterstate.FilterResults.EMPTY)
            }
            6 -> {
                val uri = t as Uri
                (target as linkrouting.DeepLinkParser)
                val defaultTab = navigation.HomeTab.STUDY
                // Only these route names get their own destination; any other route, including an
                // empty one, opens the default.
                return when (UriUtils.routeOf(uri)) {
                    "date" -> deeplinkroutes.OpenDate

                    "help" -> deeplinkroutes.OpenHelp

                    "qotdNotify" -> deeplinkroutes.OpenQotdNotifications

                    "selectExam" -> deeplinkroutes.OpenSelectExam
                    else -> deeplinkroutes.OpenDefault

                }

            }
            else -> {
                val throwable = t as Throwable
                val str = (target as inputdialog.InputDialogViewModel).context.getString(2132018097)
                return inputdialog.ShowError(
                    ErrorMessages.format(str, throwable)
                )
            }
        }
    }

    /**
     * Work may run only when no controller that applies to it reports its tracker's current state
     * as constraining. An empty target list always gives true. Blocking controllers are logged by
     * label.
     */
    fun areConstraintsMet(workSpec: common.WorkSpec): Boolean {
        val constrained = ArrayList<controllers.ConstraintController>()
        for (element in target as Iterable<*>) {
            val controller = element as controllers.ConstraintController
            if (controller.hasConstraint(workSpec)) {
                if (controller.isConstrained(controller.tracker.currentState())) {
                    constrained.add(controller)
                }
            }
        }

        if (constrained.isNotEmpty()) {
            val message = "Work ${workSpec.id} constrained by ${constrained.joinToString(transform = constraints.ControllerLabels.LABEL)}"
            logging.Logger.get().log(constraints.ConstraintTags.TAG, message)
        }

        return constrained.isEmpty()
    }

    /**
     * The response code goes to D only when D is set, with the intent's extras, or null when there
     * is no intent. Anything but Activity.RESULT_OK (-1) or a non-zero response code is logged.
     * The activity finishes in every case.
     */
    override fun onActivityResult(t: Any?) {
        val activityResult = (t as ActivityResult)
        val activity = target as ProxyBillingActivityV2

        val intent = activityResult.data
        val parseResponseCode = p0_2.c("ProxyBillingActivityV2", intent)

        if (activity.D != null) {
            val bundle =
                if (intent == null) {
                    null
                } else {
                    intent.extras
                }
            activity.D!!.send(parseResponseCode.a, bundle)
        }

        if (activityResult.resultCode != -1 || parseResponseCode.a != 0) {
            p0_2.f(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + activityResult.resultCode + " and billing's responseCode: " + parseResponseCode.a
            )
        }

        activity.finish()
    }


    /**
     * Passes only while the account details fragment is in editing mode.
     */
    override fun test(t: Any?): Boolean {
        return (target as AccountDetailsFragment).isEditing
    }



    /**
     * Moves the target pager back one page with animation, only when its S flag is set. From the
     * first page the requested index is -1. The command is always reported as handled.
     */
    override fun perform(view: View): Boolean {
        val viewPager2: ViewPager2 = view as ViewPager2
        val currentItem: Int = viewPager2.currentItem - 1
        val pager = (target as common.Holder).fourth as ViewPager2
        if (pager.S) {
            pager.c(currentItem, true)
        }
        return true
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    /**
     * The loader takes this dispatcher as its fetcher factory.
     */
    override fun createLoader(registry: modelloaders.LoaderRegistry): modelloaders.Loader {
        return modelloaders.UriLoader(this)
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>?) {
            val it = list!!.iterator()
            if (it.hasNext()) {
                throw errors.ErrorFactory.unexpectedElement(it)
            }
        }

        /**
         * Kind 5. The item is never marked as a heading.
         */
        @JvmStatic
        fun ofCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): Dispatcher {
            return Dispatcher(
                5, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            )
        }
    }


}
