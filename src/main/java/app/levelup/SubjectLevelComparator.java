/*
 * Orders SubjectWithLevels objects by handing their subjectName fields to Xe.d_2.l and returning
 * its result.
 */
package app.levelup;

import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.Comparator;

public final class SubjectLevelComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Xe.d_2.l(((SubjectWithLevels) obj).subjectName, ((SubjectWithLevels) obj2).subjectName);
    }
}
