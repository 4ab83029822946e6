/*
 * Scoring event that carries whether community stats should be shown, with value equality on that
 * flag.
 */
package app.handlers;


public final class SetShowCommunityStats extends ScoringEvent {
    public final boolean show;

    public SetShowCommunityStats(boolean show) {
        this.show = show;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowCommunityStats)) {
            return false;
        }
        // Only the show flag is compared, so two events with the same flag are interchangeable.
        if (this.show == ((SetShowCommunityStats) obj).show) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SetShowCommunityStats(show=");
        return sb.append(this.show).append(")").toString();
    }

    @Override
    public int hashCode() {
        // The hash is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.show);
    }
}
