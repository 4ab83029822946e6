package app.compose.lifecycle

import a0.T0_2
import androidx.compose.runtime.e_2
import androidx.lifecycle.B_2

object LifecycleOwnerLocalHolder {
    /**
     * Any load or invoke failure, or a result that is not an e_2, falls back to T0_2 with the
     * throwing default.
     */
    val lifecycleOwnerLocal: e_2 =
        try {
            val cls = B_2::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val m = cls.getMethod("getLocalLifecycleOwner")
            // The platform local is only reused when its getter carries no Pc.c_2 annotation
            val err = m.annotations.any { it is Pc.c_2 }
            if (err) null else m.invoke(null) as? e_2
        } catch (_: Throwable) {
            null
        } ?: T0_2(LocalLifecycleOwnerDefault)
}
