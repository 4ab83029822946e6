package ua

import android.content.res.Resources
import app.ui2.DateTimeKt

/** The dashboard view model's date texts. */
class DashboardHelper(
    clock: DateTimeKt,
    resources: Resources,
)
