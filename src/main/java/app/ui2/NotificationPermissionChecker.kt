/*
 * Reports whether the app may post notifications. Below Android 13 there is no runtime permission,
 * so it returns true; otherwise it checks POST_NOTIFICATIONS against the held context.
 */
package app.ui2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class NotificationPermissionChecker(
        val contextCompatWrapper: AppContextHolder2
) {
    fun canPostNotifications(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }

        return ContextCompat.checkSelfPermission(
                contextCompatWrapper.context,
                Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }
}
