package Ic

import android.content.res.Resources

/** The resources the list rows' texts are read from. */
class ResourceProvider(
    val resources: Resources,
)
