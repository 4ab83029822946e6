package app.handler

import androidx.lifecycle.viewmodel.CreationExtras

/** Holds the creation extras of the retained component's view model (Hilt's saved state holder). */
class ExtrasBox(val kind: Int) {
    var mc: CreationExtras? = null
}
