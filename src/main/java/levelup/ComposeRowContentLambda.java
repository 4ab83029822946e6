/*
 * Compose content for the all-subjects-complete row. The outer branch applies the app theme around
 * a remembered inner instance, and the inner branch subscribes to the holder's state subject and
 * draws the card from the latest row. The holder's state is read on every pass that is not
 * skipped.
 */
package levelup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.rxjava3.RxJava3AdapterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;
import summary.AllSubjectsCompleteCard;

/**
 * contentId 0 draws the all-subjects card from viewHolder.state; any other id wraps content 0 in
 * ThemeKt.AppTheme.
 */
public final class ComposeRowContentLambda implements Function2<Object, Object, Object> {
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
                if ((((Number)intValue).intValue() & 3) == 2 && composable_1.getSkipping()) {
                    composable_1.skipToGroupEnd();
                } else {
                    // subscribeAsState turns the subject into Compose state starting at null, so
                    // this content recomposes whenever a new row is emitted.
                    AllSubjectsCompleteRow allSubjectsCompleteRow = (AllSubjectsCompleteRow)RxJava3AdapterKt.subscribeAsState(viewHolder.state, null, composable_1, 48).getValue();
                    // While no row has arrived the value is null and nothing is drawn for this
                    // pass.
                    if (allSubjectsCompleteRow != null) {
                    	AllSubjectsCompleteCard.Content(allSubjectsCompleteRow.completedSubjectNames, allSubjectsCompleteRow.questionsText, allSubjectsCompleteRow.daysText, allSubjectsCompleteRow.levelsText, composable_1, 0);
                    }
                }
            	return Unit.INSTANCE;
            default:
            	Composer composable = (Composer)composer;
            	// Same skip test as in branch 0, applied to the wrapper.
            	if ((((Number)intValue).intValue() & 3) == 2 && composable.getSkipping()) {
                    composable.skipToGroupEnd();
                } else {
                	// rememberComposableLambda keeps one inner instance for this call site across
                	// recompositions, so branch 0 is not rebuilt each time the theme wrapper
                	// recomposes.
                	ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(116171866, true, new ComposeRowContentLambda(viewHolder, 0), composable, 54), composable, 48);
                }
            	return Unit.INSTANCE;
        }
    }
}
