package app.galvevan;

/**
 * Base of the study tab's events: each Set* class of this package carries one new value.
 */
public abstract class GalveVanEvent {
}
