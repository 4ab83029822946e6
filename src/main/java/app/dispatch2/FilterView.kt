package app.dispatch2

/** The view FilterSheetBinder binds: the filter bottom sheet. */
interface FilterView
