/*
 * Marker interface for quiz screen intents, declaring no methods.
 */
package app.handlers;

public interface TakeQuizIntent {
}
