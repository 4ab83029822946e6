package app.compose.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LifecycleOwnerLocalHolder {
    /**
     * Any load or invoke failure, or a result that is not a ProvidableCompositionLocal, falls back
     * to a static local with the throwing default.
     */
    val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> =
        try {
            val cls = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val m = cls.getMethod("getLocalLifecycleOwner")
            // The platform local is only reused when its getter carries no Deprecated annotation
            val err = m.annotations.any { it is Deprecated }
            @Suppress("UNCHECKED_CAST")
            if (err) null else m.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        } catch (_: Throwable) {
            null
        } ?: staticCompositionLocalOf(LocalLifecycleOwnerDefault)
}
