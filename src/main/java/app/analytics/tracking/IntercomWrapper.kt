package app.analytics.tracking

/**
 * The Intercom binding handed to AnalyticsTracker; Intercom itself is reached through
 * Intercom.client(), so this holds nothing.
 */
class IntercomWrapper
