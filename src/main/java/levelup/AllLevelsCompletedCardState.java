/*
 * Immutable snapshot of the texts and completed subject names for the state where every level is
 * done. Equality and hash cover all five fields, so two states built from equal values compare
 * equal and hash alike. Every field must be non-null, because equals and hashCode call methods on
 * each one directly, and the list is stored as passed in.
 */
package levelup;

import java.util.ArrayList;

import hashing.HashUtils;

public final class AllLevelsCompletedCardState {
	public final ArrayList completedSubjectNames;
	public final String numQuestionsText;
	public final String numDaysText;
	public final String numLevelsText;
	public final String completedSubjectsToggleTitle;
	
	public AllLevelsCompletedCardState(String numQuestionsText, String numDaysText, String numLevelsText, String completedSubjectsToggleTitle, ArrayList completedSubjectNames) {
		this.completedSubjectNames = completedSubjectNames;
		this.numQuestionsText = numQuestionsText;
		this.numDaysText = numDaysText;
		this.numLevelsText = numLevelsText;
		this.completedSubjectsToggleTitle = completedSubjectsToggleTitle;
	}
	
	@Override
	public final boolean equals(Object other) {
        if (this == other)
            return true;
        // instanceof is false for null, so a null argument reaches the final false without a
        // separate check.
        if (other instanceof AllLevelsCompletedCardState) {
        	AllLevelsCompletedCardState allLevelsCompletedCardState = (AllLevelsCompletedCardState)other;
            if (!completedSubjectNames.equals(allLevelsCompletedCardState.completedSubjectNames)
            		|| !numQuestionsText.equals(allLevelsCompletedCardState.numQuestionsText) 
            		|| !numDaysText.equals(allLevelsCompletedCardState.numDaysText)
            		|| !numLevelsText.equals(allLevelsCompletedCardState.numLevelsText)
            		|| !completedSubjectsToggleTitle.equals(allLevelsCompletedCardState.completedSubjectsToggleTitle))
                return false;
            return true;
        }
        return false;
    }
	
	@Override
	public final int hashCode() {
        // The subject list hash is multiplied by 31 and the three middle texts are folded in
        // through HashUtils.combine with 31. The toggle title's hash is then added unmixed, and
        // this field order must stay consistent with equals covering the same five fields.
        int hash = completedSubjectNames.hashCode() * 31;
        hash = HashUtils.combine(hash, numQuestionsText, 31);
        hash = HashUtils.combine(hash, numDaysText, 31);
        hash = HashUtils.combine(hash, numLevelsText, 31);
        return hash + completedSubjectsToggleTitle.hashCode();
    }
	
	@Override
	public final String toString() {
        return "AllLevelsCompletedCardState(completedSubjectNames="+completedSubjectNames+", numQuestionsText="+numQuestionsText+", numDaysText="+numDaysText+", numLevelsText="+numLevelsText+", completedSubjectsToggleTitle="+completedSubjectsToggleTitle+")";
	}
}
