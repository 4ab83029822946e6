package app.settings

/**
 * An empty list is a valid value here, not a missing one.
 */
data class SetSubscriptions(
        val subscriptions: List<Subscription>
) : StateAction()
