package features

/** The clock provider of the stats and study-plan view models (SwitchingProvider's ClockProvider). */
class FeatureRegistry
