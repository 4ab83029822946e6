package examdate

/** The host of the exam date screens (LaunchActivity); the screens ask it for nothing more. */
interface ExamDateHost
