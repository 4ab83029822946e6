/*
 * Enumeration with a single constant, MULTITHREADED_DEDUPLICATION, naming one deduplication
 * strategy.
 */
package app.dedup;

public enum DedupStrategy {
    MULTITHREADED_DEDUPLICATION
}
