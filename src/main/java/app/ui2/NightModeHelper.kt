/*
 * Maps the user's display preference to an AppCompat night mode and sets it as the app-wide
 * default.
 */
package app.ui2

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import settings.DisplayPreference

object NightModeHelper {
    fun applyDisplayPreference(displayPreference: DisplayPreference) {
        val mode = when (displayPreference) {
            // Before Android 10 there is no system dark theme to follow, so auto falls back to the
            // battery saver setting.
            DisplayPreference.AUTO -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                           else AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            DisplayPreference.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            DisplayPreference.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
