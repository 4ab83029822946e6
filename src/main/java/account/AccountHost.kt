package account

/** The host of the account screens (LaunchActivity); the screens ask it for nothing more. */
interface AccountHost
