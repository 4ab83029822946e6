package study

/** The host of the study screens (LaunchActivity); the screens ask it for nothing more. */
interface StudyHost
