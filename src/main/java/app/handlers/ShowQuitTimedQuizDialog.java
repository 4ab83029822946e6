/*
 * Dialog event carrying the number of questions answered so far in a timed quiz, with value
 * equality on that count.
 */
package app.handlers;


public final class ShowQuitTimedQuizDialog extends DialogEvent {
    public final int questionsAnswered;

    public ShowQuitTimedQuizDialog(int questionsAnswered) {
        this.questionsAnswered = questionsAnswered;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowQuitTimedQuizDialog)) {
            return false;
        }
        // Instances with the same count are equal.
        if (this.questionsAnswered == ((ShowQuitTimedQuizDialog) obj).questionsAnswered) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ShowQuitTimedQuizDialog(questionsAnswered=");
        return sb.append(this.questionsAnswered).append(")").toString();
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the hash equals questionsAnswered.
        return Integer.hashCode(this.questionsAnswered);
    }
}
