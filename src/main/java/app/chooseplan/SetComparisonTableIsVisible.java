package app.chooseplan;

import text.Messages;

/**
 * A value event. Two instances are equal exactly when visible matches, and hashCode is 1231 for
 * true and 1237 for false.
 */
public final class SetComparisonTableIsVisible extends ChoosePlanRow {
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
        if (this.visible == ((SetComparisonTableIsVisible) obj).visible) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SetComparisonTableIsVisible(visible=");
        return Messages.appendAndClose(sb, this.visible, ")");
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.visible);
    }
}
