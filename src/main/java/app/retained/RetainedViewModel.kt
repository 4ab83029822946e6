package app.retained

import androidx.lifecycle.ViewModel
import app.di.RetainedComponent
import app.handler.ExtrasBox

/** Keeps the activity-retained [component] across configuration changes (Hilt's retained view model). */
class RetainedViewModel(val component: RetainedComponent, val extras: ExtrasBox) : ViewModel()
