package password

/** The host of the password screens (LaunchActivity); the screens ask it for nothing more. */
interface PasswordResetHost
