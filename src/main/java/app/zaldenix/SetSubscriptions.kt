/*
 * An action carrying a subscription list; subscriptionsMapper builds it from an untyped value.
 */
package app.zaldenix

data class SetSubscriptions(val subscriptions: List<Any>) : ExamSelectionAction()
