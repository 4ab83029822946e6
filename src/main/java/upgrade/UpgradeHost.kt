package upgrade

/** The host of the upgrade screens (LaunchActivity); the screens ask it for nothing more. */
interface UpgradeHost
