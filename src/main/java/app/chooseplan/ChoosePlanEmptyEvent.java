/*
 * Three ChoosePlanEvent singletons without fields; with no equals override they differ only by
 * identity, so compare them with ==.
 */
package app.chooseplan;

public final class ChoosePlanEmptyEvent extends ChoosePlanEvent {
    public static final ChoosePlanEmptyEvent FIRST = new ChoosePlanEmptyEvent();
    public static final ChoosePlanEmptyEvent SECOND = new ChoosePlanEmptyEvent();
    public static final ChoosePlanEmptyEvent THIRD = new ChoosePlanEmptyEvent();
}
