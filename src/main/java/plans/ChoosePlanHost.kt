package plans

/** The host of the plan screens (LaunchActivity); the screens ask it for nothing more. */
interface ChoosePlanHost
