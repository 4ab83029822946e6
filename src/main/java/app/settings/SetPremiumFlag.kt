package app.settings

/**
 * Whether the user has premium access to the current exam.
 */
data class SetPremiumFlag(val hasPremiumAccess: Boolean) : StateAction()
