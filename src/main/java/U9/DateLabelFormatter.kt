package U9

import android.content.res.Resources

/** The date labels of the home and reminder view models (kind picks the label set). */
class DateLabelFormatter(
    resources: Resources,
    kind: Int,
)
