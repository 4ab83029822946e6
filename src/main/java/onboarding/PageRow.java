/*
 * Three fixed page row markers with no data, which differ only by identity.
 */
package onboarding;

public final class PageRow extends QuestionRow {
    public static final PageRow FIRST = new PageRow();
    public static final PageRow SECOND = new PageRow();
    public static final PageRow THIRD = new PageRow();
}
