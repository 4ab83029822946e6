package qotd

/** The host of the question-of-the-day screens (LaunchActivity); the screens ask it for nothing more. */
interface QotdHost
