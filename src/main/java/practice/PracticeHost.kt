package practice

/** The host of the practice screens (LaunchActivity); the screens ask it for nothing more. */
interface PracticeHost
