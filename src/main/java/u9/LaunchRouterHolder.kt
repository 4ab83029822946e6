package u9

import Fa.ExamDateFormatter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** A launch view model; nothing in the app shows it (only the DI builds it). */
class LaunchRouterHolder(
    owner: SavedStateHandle,
    formatter: ExamDateFormatter,
) : ViewModel()
