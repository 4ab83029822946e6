/*
 * Scoring event without fields. Every instance equals every other, all share the constant hash
 * Boolean.hashCode(false) (1237), and toString returns fixed text.
 */
package app.handlers;

public final class SetShowMotivationalMoment extends ScoringEvent {

    public SetShowMotivationalMoment() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowMotivationalMoment)) {
            return false;
        }
        // Any instance of this class matches, because there is no state to compare.
        return true;
    }

    @Override
    public String toString() {
        return "SetShowMotivationalMoment(show=false)";
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(false);
    }
}
