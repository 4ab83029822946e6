package Q

import android.content.res.Resources

/** The study plan's texts. */
class HandlerHolder(
    resources: Resources,
)
