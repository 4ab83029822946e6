/*
 * Action carrying a non-null AppBundle, although ScreenState's bundle field is nullable.
 */
package app.settings

import com.cyriro.android.api.common.AppBundle

data class SetBundle(
        val bundle: AppBundle
) : StateAction()
