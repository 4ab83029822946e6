package help

/** The host of the help screen (LaunchActivity); the screen asks it for nothing more. */
interface HelpHost
