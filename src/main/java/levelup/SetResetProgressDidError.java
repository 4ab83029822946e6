/*
 * Quiz action recording whether resetting progress failed. Two actions are equal exactly when the
 * flag matches.
 */
package levelup;

public final class SetResetProgressDidError extends QuizAction {
    public final boolean didError;

    public SetResetProgressDidError(boolean didError) {
        this.didError = didError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof SetResetProgressDidError)) {
            return false;
        }
        SetResetProgressDidError setResetProgressDidError = (SetResetProgressDidError) other;
        if (didError != setResetProgressDidError.didError)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, consistent with equals on the
        // one field.
        return Boolean.hashCode(didError);
    }

    @Override
    public final String toString() {
        return "SetResetProgressDidError(didError="+didError+")";
    }
}
