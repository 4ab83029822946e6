/*
 * Value holder for whether the all-questions button is enabled, with equality and hashing on that
 * one flag.
 */
package app.handlers;


public final class AllQuestionsButtonState {
    public final boolean isEnabled;

    public AllQuestionsButtonState(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllQuestionsButtonState)) {
            return false;
        }
        if (this.isEnabled == ((AllQuestionsButtonState) obj).isEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AllQuestionsButtonState(isEnabled=");
        return sb.append(this.isEnabled).append(")").toString();
    }

    @Override
    public int hashCode() {
        // This gives 1231 when enabled and 1237 when disabled, so equal states hash alike.
        return Boolean.hashCode(this.isEnabled);
    }
}
