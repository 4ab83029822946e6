/*
 * Marker base that groups the TakeQuizEvent subtypes asking for a dialog; it adds no members.
 */
package app.handlers;

public abstract class DialogEvent extends TakeQuizEvent {
}
