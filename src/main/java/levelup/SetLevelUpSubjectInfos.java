/*
 * Quiz action carrying a list of level-up subject infos. Equality and hash delegate to the list,
 * so two actions match only when their lists hold equal elements in the same order.
 */
package levelup;

import java.util.ArrayList;

public final class SetLevelUpSubjectInfos extends QuizAction {
    public final ArrayList infos;

    public SetLevelUpSubjectInfos(ArrayList infos) {
        this.infos = infos;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        // instanceof is false for null, so null returns false without a separate check.
        boolean equal = other instanceof SetLevelUpSubjectInfos;
        if (!equal)
            return false;
        SetLevelUpSubjectInfos setLevelUpSubjectInfos = (SetLevelUpSubjectInfos) other;
        if (!infos.equals(setLevelUpSubjectInfos.infos))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null list would throw here and in equals, so infos must be non-null.
        return infos.hashCode();
    }

    @Override
    public final String toString() {
        return "SetLevelUpSubjectInfos(infos="+infos+")";
    }
}
