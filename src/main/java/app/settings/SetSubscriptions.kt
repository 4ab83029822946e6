/*
 * Action carrying a list of subscriptions, of the type of ScreenState's subscriptions field.
 */
package app.settings

import com.cyriro.android.api.common.Subscription

data class SetSubscriptions(
        val subscriptions: List<Subscription>
) : StateAction()
