/*
 * Immutable value object of seventeen fields: int values, boolean flags, strings, a spanned
 * subtitle and a calendar state. equals and hashCode cover every field, so a change in any single
 * flag, count or text makes a new state unequal to the old one. GalveVanLambda reads
 * numAssignments from it when rendering.
 */
package app.galvevan;

import app.calendar.CalendarViewState;
import app.ui2.EquatableSpanned;

public final class GalveVanViewState {
    public final int headerExamNameTextColorRes;
    public final int headerTitleTextRes;
    public final int headerTitleTextColorRes;
    /**
     * Compared through EquatableSpanned.equals but hashed through the string form of its spanned
     * text.
     */
    public final EquatableSpanned headerSubtitleText;
    public final int headerSubtitleTextColorRes;
    public final int headerBackgroundColorRes;
    public final int headerBlobRes;
    public final String headerExamNameText;
    /**
     * Its own equals and hashCode feed into this state's equality and hash.
     */
    public final CalendarViewState calendarViewState;
    public final int headerBottomBorderColorRes;
    public final boolean upgradeBannerAndPremiumLabelsAreVisible;
    public final boolean qotdIsEnabled;
    public final String qotdDateText;
    public final boolean mockExamButtonIsVisible;
    public final boolean levelUpButtonIsVisible;
    public final boolean assignmentsButtonIsVisible;
    /**
     * Passed by GalveVanLambda straight to ViewFinder.render.
     */
    public final int numAssignments;

    /**
     * Stores each argument as given, with no checks; headerSubtitleText, headerExamNameText,
     * calendarViewState and qotdDateText must be non-null, because equals and hashCode call
     * methods on them.
     */
    public GalveVanViewState(
        final int headerExamNameTextColorRes,
        final int headerTitleTextRes, final int headerTitleTextColorRes, final EquatableSpanned headerSubtitleText,
        final int headerSubtitleTextColorRes, final int headerBackgroundColorRes,
        final int headerBlobRes,
        final String headerExamNameText, final CalendarViewState calendarViewState, final int headerBottomBorderColorRes,
        final boolean upgradeBannerAndPremiumLabelsAreVisible,
        final boolean qotdIsEnabled, final String qotdDateText,
        final boolean mockExamButtonIsVisible, final boolean levelUpButtonIsVisible,
        final boolean assignmentsButtonIsVisible, final int numAssignments
    ) {
        this.headerExamNameTextColorRes = headerExamNameTextColorRes;
        this.headerTitleTextRes = headerTitleTextRes;
        this.headerTitleTextColorRes = headerTitleTextColorRes;
        this.headerSubtitleText = headerSubtitleText;
        this.headerSubtitleTextColorRes = headerSubtitleTextColorRes;
        this.headerBackgroundColorRes = headerBackgroundColorRes;
        this.headerBlobRes = headerBlobRes;
        this.headerExamNameText = headerExamNameText;
        this.calendarViewState = calendarViewState;
        this.headerBottomBorderColorRes = headerBottomBorderColorRes;
        this.upgradeBannerAndPremiumLabelsAreVisible = upgradeBannerAndPremiumLabelsAreVisible;
        this.qotdIsEnabled = qotdIsEnabled;
        this.qotdDateText = qotdDateText;
        this.mockExamButtonIsVisible = mockExamButtonIsVisible;
        this.levelUpButtonIsVisible = levelUpButtonIsVisible;
        this.assignmentsButtonIsVisible = assignmentsButtonIsVisible;
        this.numAssignments = numAssignments;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same reference short-circuits to true; any object that is not a GalveVanViewState,
        // null included, is unequal.
        if (this == other) return true;
        if (!(other instanceof GalveVanViewState)) return false;
        final GalveVanViewState that = (GalveVanViewState) other;
        // Fields compare in declaration order and the chain stops at the first mismatch; ints and
        // booleans use ==, and the four reference fields use their own equals.
        return this.headerExamNameTextColorRes == that.headerExamNameTextColorRes &&
            this.headerTitleTextRes == that.headerTitleTextRes &&
            this.headerTitleTextColorRes == that.headerTitleTextColorRes &&
            this.headerSubtitleText.equals(that.headerSubtitleText) &&
            this.headerSubtitleTextColorRes == that.headerSubtitleTextColorRes &&
            this.headerBackgroundColorRes == that.headerBackgroundColorRes &&
            this.headerBlobRes == that.headerBlobRes &&
            this.headerExamNameText.equals(that.headerExamNameText) &&
            this.calendarViewState.equals(that.calendarViewState) &&
            this.headerBottomBorderColorRes == that.headerBottomBorderColorRes &&
            this.upgradeBannerAndPremiumLabelsAreVisible == that.upgradeBannerAndPremiumLabelsAreVisible &&
            this.qotdIsEnabled == that.qotdIsEnabled &&
            this.qotdDateText.equals(that.qotdDateText) &&
            this.mockExamButtonIsVisible == that.mockExamButtonIsVisible &&
            this.levelUpButtonIsVisible == that.levelUpButtonIsVisible &&
            this.assignmentsButtonIsVisible == that.assignmentsButtonIsVisible &&
            this.numAssignments == that.numAssignments;
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 chain over all fields in declaration order; Integer.hashCode returns the
        // value itself, so values 1 and 2 in the first two fields give 1 * 31 + 2 = 33. Overflow
        // wraps silently in int arithmetic.
        int result = Integer.hashCode(this.headerExamNameTextColorRes);
        result = result * 31 + Integer.hashCode(this.headerTitleTextRes);
        result = result * 31 + Integer.hashCode(this.headerTitleTextColorRes);
        // Uses the plain string of the spanned subtitle, so two subtitles with the same text but
        // different spans add the same value here.
        result = result * 31 + this.headerSubtitleText.getSpanned().toString().hashCode();
        result = result * 31 + Integer.hashCode(this.headerSubtitleTextColorRes);
        result = result * 31 + Integer.hashCode(this.headerBackgroundColorRes);
        result = result * 31 + Integer.hashCode(this.headerBlobRes);
        result = result * 31 + this.headerExamNameText.hashCode();
        result = result * 31 + this.calendarViewState.hashCode();
        result = result * 31 + Integer.hashCode(this.headerBottomBorderColorRes);
        // Boolean.hashCode adds 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(this.upgradeBannerAndPremiumLabelsAreVisible);
        result = result * 31 + Boolean.hashCode(this.qotdIsEnabled);
        result = result * 31 + this.qotdDateText.hashCode();
        result = result * 31 + Boolean.hashCode(this.mockExamButtonIsVisible);
        result = result * 31 + Boolean.hashCode(this.levelUpButtonIsVisible);
        result = result * 31 + Boolean.hashCode(this.assignmentsButtonIsVisible);
        result = result * 31 + Integer.hashCode(this.numAssignments);
        return result;
    }

    @Override
    public final String toString() {
        // Output lists each field as name=value in declaration order inside
        // GalveVanViewState(...); the subtitle and calendar state are printed through their own
        // toString.
        final StringBuilder builder = new StringBuilder();
        builder.append("GalveVanViewState(headerExamNameTextColorRes=");
        builder.append(this.headerExamNameTextColorRes);
        builder.append(", headerTitleTextRes=");
        builder.append(this.headerTitleTextRes);
        builder.append(", headerTitleTextColorRes=");
        builder.append(this.headerTitleTextColorRes);
        builder.append(", headerSubtitleText=");
        builder.append(this.headerSubtitleText);
        builder.append(", headerSubtitleTextColorRes=");
        builder.append(this.headerSubtitleTextColorRes);
        builder.append(", headerBackgroundColorRes=");
        builder.append(this.headerBackgroundColorRes);
        builder.append(", headerBlobRes=");
        builder.append(this.headerBlobRes);
        builder.append(", headerExamNameText=");
        builder.append(this.headerExamNameText);
        builder.append(", calendarViewState=");
        builder.append(this.calendarViewState);
        builder.append(", headerBottomBorderColorRes=");
        builder.append(this.headerBottomBorderColorRes);
        builder.append(", upgradeBannerAndPremiumLabelsAreVisible=");
        builder.append(this.upgradeBannerAndPremiumLabelsAreVisible);
        builder.append(", qotdIsEnabled=");
        builder.append(this.qotdIsEnabled);
        builder.append(", qotdDateText=");
        builder.append(this.qotdDateText);
        builder.append(", mockExamButtonIsVisible=");
        builder.append(this.mockExamButtonIsVisible);
        builder.append(", levelUpButtonIsVisible=");
        builder.append(this.levelUpButtonIsVisible);
        builder.append(", assignmentsButtonIsVisible=");
        builder.append(this.assignmentsButtonIsVisible);
        builder.append(", numAssignments=");
        builder.append(this.numAssignments);
        builder.append(")");
        return builder.toString();
    }

}
