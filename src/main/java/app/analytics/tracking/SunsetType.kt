package app.analytics.tracking

/**
 * Which exam sunset message was shown (also named MessageLevel and tracking.ExamStatus): the
 * warning before an exam is discontinued, or the notice that it is.
 */
enum class SunsetType(val messagingType: MessagingType) {
    WARNING(MessagingType.WARNING),
    DISCONTINUED(MessagingType.DISCONTINUED);

    /** The "sunsetMessagingType" value of the sunset event. */
    enum class MessagingType(val value: String) {
        WARNING("warning"),
        DISCONTINUED("discontinued")
    }
}
