package stats

/** The stats tab's navigator: the activity that hosts the tab (LaunchActivity). */
interface StatsHost
