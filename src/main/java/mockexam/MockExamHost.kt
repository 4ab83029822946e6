package mockexam

/** The host of the mock exam screens (LaunchActivity); the screens ask it for nothing more. */
interface MockExamHost
