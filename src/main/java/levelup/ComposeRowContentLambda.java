package levelup;

import androidx.compose.runtime.Composer;

import theme.ThemeKt;
import summary.AllSubjectsCompleteCard;

/**
 * contentId 0 draws the all-subjects card from viewHolder.state; any other id wraps content 0 in
 * ThemeKt.AppTheme.
 */
public final class ComposeRowContentLambda implements ed.p_2 {
	public final int contentId;
	public final ComposeRowViewHolder viewHolder;

	public ComposeRowContentLambda(ComposeRowViewHolder viewholder, int contentId) {
		this.contentId = contentId;
		this.viewHolder  = viewholder;
	}
	
	@Override
	public final Object invoke(Object composer, Object intValue) {
        switch (contentId) {
        	case 0:
        		Composer composable_1 = (Composer)composer;
                // Skip when the composer reports nothing changed
                if ((((Number)intValue).intValue() & 3) == 2 && ((a0.m)composable_1).x()) {
                	a0.m composerImpl = (a0.m)composable_1;
                    composerImpl.N();
                } else {
                    AllSubjectsCompleteRow allSubjectsCompleteRow = (AllSubjectsCompleteRow)Qc.H_2.G(viewHolder.state, null, composable_1, 48).getValue();
                    // A null value from state draws nothing for that pass.
                    if (allSubjectsCompleteRow != null) {
                    	AllSubjectsCompleteCard.Content(allSubjectsCompleteRow.completedSubjectNames, allSubjectsCompleteRow.questionsText, allSubjectsCompleteRow.daysText, allSubjectsCompleteRow.levelsText, composable_1, 0);
                    }
                }
            	return Pc.A_2.a;
            default:
            	Composer composable = (Composer)composer;
            	// Same skip test as content 0.
            	if ((((Number)intValue).intValue() & 3) == 2 && ((a0.m)composable).x()) {
            		a0.m composerImpl = (a0.m)composable;
                    composerImpl.N();
                } else {
                	// The inner lambda uses contentId 0, so it draws the card and never wraps
                	// itself again.
                	ThemeKt.AppTheme(false, i0.c_2.d(116171866, new ComposeRowContentLambda(viewHolder, 0), composable), composable, 48);
                }
            	return Pc.A_2.a;
        }
    }
}
