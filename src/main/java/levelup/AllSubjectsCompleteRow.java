/*
 * Row model for the all-subjects-complete entry in the level-up list, holding question, day and
 * level texts, a heading text and the completed subject names, with value equality over all five.
 * ComposeRowContentLambda reads this row from a holder's state and passes the names and three
 * texts to the card; completedSubjectsText is not passed there.
 */
package levelup;

import hashing.HashUtils;

import java.util.ArrayList;

public final class AllSubjectsCompleteRow extends LevelUpRow {
	public final String questionsText;
    public final String daysText;
    public final String levelsText;
    public final String completedSubjectsText;
    public final ArrayList completedSubjectNames;

    public AllSubjectsCompleteRow(String questionsText, String daysText, String levelsText, String completedSubjectsText, ArrayList completedSubjectNames) {
    	// View type 6 sets this row apart from the other LevelUpRow kinds here, which use 0, 2, 3,
    	// 4 and 5, so it must stay distinct.
    	super(6);
    	this.questionsText = questionsText;
        this.daysText = daysText;
        this.levelsText = levelsText;
        this.completedSubjectsText = completedSubjectsText;
        this.completedSubjectNames = completedSubjectNames;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !(other instanceof AllSubjectsCompleteRow))
            return false;
        AllSubjectsCompleteRow allSubjectsCompleteRow = (AllSubjectsCompleteRow) other;
        if (!questionsText.equals(allSubjectsCompleteRow.questionsText) 
        		|| !daysText.equals(allSubjectsCompleteRow.daysText)
        		|| !levelsText.equals(allSubjectsCompleteRow.levelsText)
        		|| !completedSubjectsText.equals(allSubjectsCompleteRow.completedSubjectsText)
        		|| !completedSubjectNames.equals(allSubjectsCompleteRow.completedSubjectNames)
    	)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Same 31-based chain as the card state but in this class's own order: the questions text
        // starts it and the subject list hash is added last, unmixed.
        int hash = questionsText.hashCode() * 31;
        hash = HashUtils.combine(hash, daysText, 31);
        hash = HashUtils.combine(hash, levelsText, 31);
        hash = HashUtils.combine(hash, completedSubjectsText, 31);
        return hash + completedSubjectNames.hashCode();
    }

    @Override
    public final String toString() {
        return "AllSubjectsCompleteRow(questionsText="+questionsText+", daysText="+daysText+", levelsText="+levelsText+", completedSubjectsText="+completedSubjectsText+", completedSubjectNames="+completedSubjectNames+")";
    }
}
