package assignments

/** The host of the assignment screens (LaunchActivity); the screens ask it for nothing more. */
interface AssignmentHost
