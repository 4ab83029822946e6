/*
 * Opens the filter sheet under the "FilterSheet" tag and re-emits subjects handed to the sheet's
 * applyCallback on results, a PublishSubject, so only subscribers present at that moment receive
 * them. currentSheet tracks the open sheet, and its dismissCallback clears it.
 */
package com.cyriro.android.review.filtersheet

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class FilterSheetController(private val fragmentManager: FragmentManager) {
    private var currentSheet: FilterBottomSheetFragment?
    private val paramsFlow = PublishSubject.create<FilterBottomSheetFragment.Params>()
    private val resultFlow = PublishSubject.create<Set<Subject>>()
    val results: PublishSubject<Set<Subject>> = resultFlow

    fun showSheet(params: FilterBottomSheetFragment.Params) {
        if (currentSheet != null) {
            // Cleared before dismissing so the replaced sheet can no longer feed results.
            currentSheet?.applyCallback = null
            currentSheet?.dismiss()
        }

        val sheet = FilterBottomSheetFragment()
        sheet.arguments = bundleOf("Params" to params)
        sheet.applyCallback = { resultFlow.onNext(it) }
        sheet.dismissCallback = { currentSheet = null }
        sheet.show(fragmentManager, "FilterSheet")
        currentSheet = sheet
    }

    init {
        // A recreated sheet comes back as a new instance whose callback fields are null, so one
        // found under the tag gets them set again here.
        currentSheet = fragmentManager.findFragmentByTag("FilterSheet") as? FilterBottomSheetFragment
        if (currentSheet != null) {
            currentSheet?.applyCallback = { resultFlow.onNext(it) }
            currentSheet?.dismissCallback = { currentSheet = null }
        }
    }
}
