/*
 * Dialog event carrying the total question count of a mock exam, with value equality on that
 * count.
 */
package app.handlers;


public final class ShowSubmitMockExamDialog extends DialogEvent {
    public final int totalQuestionCount;

    public ShowSubmitMockExamDialog(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check keeps this event unequal to the assignment submit event, even when
        // the counts match.
        if (!(obj instanceof ShowSubmitMockExamDialog)) {
            return false;
        }
        if (this.totalQuestionCount == ((ShowSubmitMockExamDialog) obj).totalQuestionCount) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShowSubmitMockExamDialog(totalQuestionCount=");
        return sb.append(this.totalQuestionCount).append(")").toString();
    }

    @Override
    public int hashCode() {
        // The hash equals totalQuestionCount.
        return Integer.hashCode(this.totalQuestionCount);
    }
}
