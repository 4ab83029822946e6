/*
 * Value holder for the community-stats button's enabled and activated flags and an int content
 * description. equals, hashCode and toString cover all three fields.
 */
package app.handlers;



public final class CommunityStatsButtonState {

    public final boolean isEnabled;
    public final boolean isActivated;
    public final int contentDescription;

    /**
     * The constructor takes the description first, while fields and toString put it last, so watch
     * argument order at call sites.
     */
    public CommunityStatsButtonState(int contentDescription, boolean isEnabled, boolean isActivated) {
        this.isEnabled = isEnabled;
        this.isActivated = isActivated;
        this.contentDescription = contentDescription;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommunityStatsButtonState)) {
            return false;
        }
        CommunityStatsButtonState other = (CommunityStatsButtonState) obj;
        // All three fields must match; any single difference makes the states unequal.
        if (this.isEnabled != other.isEnabled || this.isActivated != other.isActivated || this.contentDescription != other.contentDescription) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CommunityStatsButtonState(isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", isActivated=");
        sb.append(this.isActivated);
        sb.append(", contentDescription=");
        return sb.append(this.contentDescription).append(")").toString();
    }

    @Override
    public int hashCode() {
        // The hash chains isEnabled, isActivated and then the description with the 31 multiplier.
        // For example, enabled, not activated and description 0 give (1231 * 31 + 1237) * 31 + 0 =
        // 1221338.
        return Integer.hashCode(this.contentDescription) + (Boolean.hashCode(this.isEnabled) * 31 + Boolean.hashCode(this.isActivated)) * 31;
    }
}
