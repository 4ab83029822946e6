package levelup;

import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.Comparator;

public final class SubjectWithLevelsComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Orders by subjectName; both arguments must be SubjectWithLevels, or the casts throw.
        return Xe.d_2.l(((SubjectWithLevels) first).subjectName, ((SubjectWithLevels) second).subjectName);
    }
}
