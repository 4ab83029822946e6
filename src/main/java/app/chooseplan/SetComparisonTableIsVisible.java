/*
 * ChoosePlanEvent carrying one flag for whether the comparison table is shown, with value equality
 * on that flag.
 */
package app.chooseplan;

public final class SetComparisonTableIsVisible extends ChoosePlanEvent {
    public final boolean visible;

    public SetComparisonTableIsVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetComparisonTableIsVisible)) {
            return false;
        }
        // Two events are equal exactly when their flags match, so true and false events are never
        // equal.
        if (this.visible == ((SetComparisonTableIsVisible) obj).visible) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SetComparisonTableIsVisible(visible=");
        sb.append(this.visible);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which matches equals.
        return Boolean.hashCode(this.visible);
    }
}
