package X9

import android.content.res.Resources
import app.ui2.DateTimeKt

/** The exam tab's labels. */
class ResourceLabels(
    clock: DateTimeKt,
    resources: Resources,
)
