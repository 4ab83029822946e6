/*
 * Dialog event carrying how many answers were given and the total number of questions, with value
 * equality on both counts.
 */
package app.handlers;

public final class ShowAssignmentExpiredDialog extends DialogEvent {
    public final int answerCount;
    public final int totalQuestionCount;

    public ShowAssignmentExpiredDialog(int answerCount, int totalQuestionCount) {
        this.answerCount = answerCount;
        this.totalQuestionCount = totalQuestionCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowAssignmentExpiredDialog)) {
            return false;
        }
        ShowAssignmentExpiredDialog showAssignmentExpiredDialog = (ShowAssignmentExpiredDialog) obj;
        // Both counts must match; the same numbers in swapped positions are unequal.
        if (this.answerCount != showAssignmentExpiredDialog.answerCount || this.totalQuestionCount != showAssignmentExpiredDialog.totalQuestionCount) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ShowAssignmentExpiredDialog(answerCount=" + this.answerCount + ", totalQuestionCount=" + this.totalQuestionCount + ")";
    }

    @Override
    public int hashCode() {
        // answerCount is weighted by 31 and totalQuestionCount is added. For example, 3 answers
        // out of 10 hash to 3 * 31 + 10 = 103, while 10 out of 3 give 313.
        return Integer.hashCode(this.totalQuestionCount) + Integer.hashCode(this.answerCount) * 31;
    }
}
