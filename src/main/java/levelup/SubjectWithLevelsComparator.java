/*
 * Orders SubjectWithLevels by subject name via compareValues, which places a null name before any
 * non-null one.
 */
package levelup;

import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.Comparator;

public final class SubjectWithLevelsComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SubjectWithLevels) first).getSubjectName(), ((SubjectWithLevels) second).getSubjectName());
    }
}
