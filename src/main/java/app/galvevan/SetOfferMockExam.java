/*
 * Immutable event with one offer flag; equals, hashCode and toString depend only on it.
 */
package app.galvevan;

public final class SetOfferMockExam extends GalveVanEvent {
    public final boolean offer;

    public SetOfferMockExam(final boolean offer) {
        this.offer = offer;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SetOfferMockExam)) return false;
        final SetOfferMockExam that = (SetOfferMockExam) other;
        return this.offer == that.offer;
    }

    /**
     * The hash is 1231 for true and 1237 for false, matching equals.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.offer);
    }

    /**
     * For true this prints SetOfferMockExam(offer=true).
     */
    @Override
    public final String toString() {
        return "SetOfferMockExam(offer=" + this.offer + ")";
    }

}
