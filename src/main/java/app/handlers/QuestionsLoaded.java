/*
 * Quiz load state for successfully loaded questions, carrying the list itself. Equality, hashing
 * and text all delegate to that list.
 */
package app.handlers;

import java.util.ArrayList;

public final class QuestionsLoaded extends QuizLoadState {
    public final ArrayList<QuestionData> questionData;

    public QuestionsLoaded(ArrayList<QuestionData> questionData) {
        this.questionData = questionData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionsLoaded)) {
            return false;
        }
        // ArrayList equality compares elements pairwise in order, so the same questions in a
        // different order are unequal. A null list here throws.
        if (this.questionData.equals(((QuestionsLoaded) obj).questionData)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "QuestionsLoaded(questionData=" + this.questionData + ")";
    }

    @Override
    public int hashCode() {
        // The list's element-based hash keeps this consistent with equals.
        return this.questionData.hashCode();
    }
}
