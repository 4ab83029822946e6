/*
 * Shows a bottom sheet for choosing which subjects to filter by, with a locked warning variant
 * when exam subjects are being edited. The "Params" entry in the arguments is read in three
 * places: by getTheme, by onViewCreated, and by FilterViewModel through its SavedStateHandle.
 * createBinding looks up every required child view. onViewCreated forwards apply taps to the
 * presenter, keeps the scroll shadows in step with scrolling and layout changes, and starts the
 * presenter's subscription. Each presenter subscribe call in a lifecycle callback has a matching
 * dispose in the opposite callback, and render draws each FilterViewState it is given.
 */
package com.cyriro.android.review.filtersheet

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.PPAlertBox
import com.cyriro.android.widget.PPLoadingButton
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget.SubjectItem
import compat.getParcelableCompat
import dagger.hilt.android.AndroidEntryPoint
import databinding.FilterSheetBinding
import java.util.LinkedHashMap
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import app.dispatch2.FilterBaseFragment
import app.dispatch2.FilterSheetBinder
import app.dispatch2.FilterView
import sheet.FilterViewState
import views.ViewFinder

@AndroidEntryPoint
class FilterBottomSheetFragment : FilterBaseFragment<FilterSheetBinding>(), FilterView {
    /**
     * Scoped to this fragment by viewModels(), whose default factory seeds the SavedStateHandle
     * with the fragment's arguments; that is how the "Params" entry reaches FilterViewModel's
     * init.
     */
    private val viewModel by viewModels<FilterViewModel>()

    /**
     * Every call passes viewModel, and subscribe/subscribeOnResume are each paired with a dispose
     * call later in the lifecycle.
     */
    @Inject
    lateinit var presenter: FilterSheetBinder

    /**
     * Set by FilterSheetController to publish chosen subjects; onDismiss clears it so nothing is
     * pushed through it once the sheet is gone.
     */
    internal var applyCallback: ((Set<Subject>) -> Unit)? = null
    /**
     * Run from onDismiss; the controller uses it to drop its reference to this sheet.
     */
    internal var dismissCallback: (() -> Unit)? = null

    override val isDraggable: Boolean = true

    override val usesWideLayout: Boolean = true

    @StyleRes
    override fun getTheme(): Int {
        // Missing arguments or a missing "Params" entry yield null here, which selects the
        // draggable theme.
        val params = arguments?.getParcelableCompat("Params", Params::class.java)
        return if (params?.isEditingExamSubjects == true) {
            R.style.Theme_CyriRo_ModalBottomSheetDialog_NonDismissable
        } else {
            R.style.Theme_CyriRo_ModalBottomSheetDialog_Draggable
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterSheetBinding {
        val view = inflater.inflate(R.layout.fragment_filter_sheet, container, false)
        // Holds the id being looked up so a missing view can be reported by name.
        var missingId = R.id.subtitleView
        // Each lookup sets missingId before searching, so the first null falls out of the nested
        // ifs with missingId naming that view; e.g. if iconView is absent the exception names
        // iconView and no later view is searched.
        val subtitleView = ViewFinder.findChildViewById(R.id.subtitleView, view) as PPLoadingButton?
        if (subtitleView != null) {
            missingId = R.id.bottomShadow
            val bottomShadow = ViewFinder.findChildViewById(R.id.bottomShadow, view)
            if (bottomShadow != null) {
                missingId = R.id.applyButton
                val applyButton = ViewFinder.findChildViewById(R.id.applyButton, view) as MaterialButton?
                if (applyButton != null) {
                    missingId = R.id.topShadow
                    val topShadow = ViewFinder.findChildViewById(R.id.topShadow, view)
                    if (topShadow != null) {
                        missingId = R.id.iconView
                        val iconView = ViewFinder.findChildViewById(R.id.iconView, view) as ImageView?
                        if (iconView != null) {
                            missingId = R.id.titleView
                            val titleView = ViewFinder.findChildViewById(R.id.titleView, view) as TextView?
                            if (titleView != null) {
                                missingId = R.id.alertBox
                                val alertBox = ViewFinder.findChildViewById(R.id.alertBox, view) as PPAlertBox?
                                if (alertBox != null) {
                                    missingId = R.id.messageView
                                    val messageView = ViewFinder.findChildViewById(R.id.messageView, view) as TextView?
                                    if (messageView != null) {
                                        missingId = R.id.scrollView
                                        val scrollView = ViewFinder.findChildViewById(R.id.scrollView, view) as NestedScrollView?
                                        if (scrollView != null) {
                                            missingId = R.id.selectSubjectsWidget
                                            val selectSubjectsWidget =
                                                ViewFinder.findChildViewById(R.id.selectSubjectsWidget, view) as SelectSubjectsWidget?
                                            if (selectSubjectsWidget != null) {
                                                // The layout root must be a ConstraintLayout,
                                                // otherwise this cast throws.
                                                return FilterSheetBinding(
                                                    view as ConstraintLayout,
                                                    subtitleView,
                                                    bottomShadow,
                                                    applyButton,
                                                    topShadow,
                                                    iconView,
                                                    titleView,
                                                    alertBox,
                                                    messageView,
                                                    scrollView,
                                                    selectSubjectsWidget,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, so the message names the view
        // rather than a raw number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        val params = arguments?.getParcelableCompat("Params", Params::class.java)
        val sheetBackground = binding.sheetBackground

        // Locked mode: isCancelable false stops back presses and outside taps from closing the
        // sheet, matching the non-dismissable theme chosen in getTheme, and the red tint, warning
        // icon and texts replace the normal header.
        if (params?.isEditingExamSubjects == true) {
            isCancelable = false
            sheetBackground.backgroundTintList =
                ContextCompat.getColorStateList(view.context, R.color.red)
            binding.iconView.setImageResource(R.drawable.ic_warning)
            binding.titleView.setText(R.string.fragment_filter_modifying_subjects_not_allowed_title)
            binding.subtitleView.setText(R.string.fragment_filter_modifying_subjects_not_allowed_subtitle)
        }

        // The fragment reads no selection itself; the tap only hands the view model to the
        // presenter.
        binding.applyButton.setOnClickListener {
            presenter.handlePrimaryAction(viewModel)
        }

        // Shadows are recomputed on every scroll and on every layout of the sheet background,
        // because new content can change whether scrolling is possible without any scroll event.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            updateScrollShadows()
        })

        sheetBackground.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollShadows()
        }

        // Paired with disposeSubscription in onDestroyView.
        presenter.subscribe(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Paired with disposeResumeSubscription in onPause, which disposes before calling super.
        presenter.subscribeOnResume(viewModel)
    }

    override fun onPause() {
        presenter.disposeResumeSubscription(viewModel)
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.disposeSubscription(viewModel)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before dismissCallback and super run, so the callback cannot fire from this
        // point on.
        applyCallback = null
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    /** Shows the subjects with their boxes, the summary, the question count and the apply button. */
    fun render(viewState: FilterViewState) {
        val binding = binding
        // Each available subject becomes an item that is checked when it is in selectedSubjects;
        // e.g. available [A, B, C] with selected {B} checks only B.
        binding.selectSubjectsWidget.setItems(
            viewState.availableSubjects.map { SubjectItem(it, it in viewState.selectedSubjects) },
        )
        binding.messageView.text = viewState.title
        binding.subtitleView.text = viewState.buttonSubtitle
        binding.subtitleView.setLoading(viewState.isButtonLoading)
        binding.applyButton.isEnabled = viewState.isButtonEnabled
        // buttonColor holds a color resource id and is resolved through requireContext, so render
        // needs the fragment to be attached.
        binding.applyButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), viewState.buttonColor))
    }

    /**
     * canScrollVertically(-1) is true when the view is not at its top, and 1 when it is not at its
     * bottom. Each shadow is fully shown or hidden; e.g. at the top of a long list the top shadow
     * has alpha 0 and the bottom one alpha 1.
     */
    fun updateScrollShadows() {
        val binding = binding
        val scrollView = binding.scrollView
        val canScrollUp = scrollView.canScrollVertically(-1)
        val canScrollDown = scrollView.canScrollVertically(1)
        val topShadow = binding.topShadow
        val bottomShadow = binding.bottomShadow
        topShadow.alpha = if (canScrollUp) 1f else 0f
        bottomShadow.alpha = if (canScrollDown) 1f else 0f
    }

    /**
     * Stored under the "Params" key. The LinkedHashMap keeps the question counts in insertion
     * order, and isEditingExamSubjects switches both the theme and the view model into the locked
     * editing mode.
     */
    @Parcelize
    data class Params(
        val selectedSubjects: List<Subject>,
        val subjectQuestionCounts: LinkedHashMap<Subject, Int>,
        val isEditingExamSubjects: Boolean,
    ) : Parcelable
}
