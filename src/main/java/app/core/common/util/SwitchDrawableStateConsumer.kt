package app.core.common.util

import com.cyriro.android.settings.reminderconfig.TwoLineSwitch
import io.reactivex.rxjava3.functions.Consumer

/**
 * Puts the switch's icon in the activated state while the switch is on.
 */
class SwitchDrawableStateConsumer(private val twoLineSwitch: TwoLineSwitch) : Consumer<Boolean> {
    override fun accept(checked: Boolean) {
        twoLineSwitch.binding.twoLineSwitchIcon.isActivated = checked
    }
}
