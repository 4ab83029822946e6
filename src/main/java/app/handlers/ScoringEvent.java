/*
 * Marker base for scoring-screen events under SessionStorage; it adds no members.
 */
package app.handlers;

public abstract class ScoringEvent extends SessionStorage {
}
