package app.actions

import app.deeplink.DeepLinkTarget
import app.settings.SettingsScreen
import app.settings.SettingsTabNavigation
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a deep link to what it opens; kind 6 is the settings tab's links (the tab itself opens
 * nothing more).
 */
class ShortcutMapper(val kind: Int, val target: Any) : Function<DeepLinkTarget, SettingsTabNavigation> {

    override fun apply(target: DeepLinkTarget): SettingsTabNavigation = when (target) {
        DeepLinkTarget.DATE -> SettingsTabNavigation.Screen(SettingsScreen.EXAM_DATE)
        DeepLinkTarget.HELP -> SettingsTabNavigation.Screen(SettingsScreen.HELP)
        DeepLinkTarget.QOTD_NOTIFY -> SettingsTabNavigation.Screen(SettingsScreen.STUDY_REMINDERS)
        DeepLinkTarget.SELECT_EXAM -> SettingsTabNavigation.SwitchExam(false)
        else -> SettingsTabNavigation.None
    }
}
