/*
 * Immutable snapshot of everything the choose-plan screen shows: table visibility and rows, plan
 * rows, purchase enablement, onboarding and loading flags, and two texts. equals and hashCode
 * cover all eight fields, so two snapshots with the same content compare equal and hash alike.
 * Both methods call methods on the list and text fields, so a null in any of them makes them throw
 * NullPointerException.
 */
package app.chooseplan;

import java.util.List;

public final class ChoosePlanViewState {
    public final boolean comparisonTableIsVisible;
    public final List comparisonTableRows;
    /**
     * Stored as Object, but the constructor only accepts a List, so equals and hashCode still
     * dispatch to that list's element-wise versions.
     */
    public final Object planRows;
    public final boolean purchasePremiumIsEnabled;
    public final boolean isOnboarding;
    public final boolean isLoading;
    public final String tryFreeText;
    public final String questionCountCalloutText;

    public ChoosePlanViewState(boolean comparisonTableIsVisible, List comparisonTableRows, List planRows, boolean purchasePremiumIsEnabled, boolean isOnboarding, boolean isLoading, String tryFreeText, String questionCountCalloutText) {
        this.comparisonTableIsVisible = comparisonTableIsVisible;
        this.comparisonTableRows = comparisonTableRows;
        this.planRows = planRows;
        this.purchasePremiumIsEnabled = purchasePremiumIsEnabled;
        this.isOnboarding = isOnboarding;
        this.isLoading = isLoading;
        this.tryFreeText = tryFreeText;
        this.questionCountCalloutText = questionCountCalloutText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChoosePlanViewState)) {
            return false;
        }
        ChoosePlanViewState choosePlanViewState = (ChoosePlanViewState) obj;
        // Booleans are compared with == and reference fields with equals, in declaration order,
        // stopping at the first mismatch. A null field in the other state makes the result false,
        // while a null field here throws.
        if (this.comparisonTableIsVisible == choosePlanViewState.comparisonTableIsVisible && this.comparisonTableRows.equals(choosePlanViewState.comparisonTableRows) && this.planRows.equals(choosePlanViewState.planRows) && this.purchasePremiumIsEnabled == choosePlanViewState.purchasePremiumIsEnabled && this.isOnboarding == choosePlanViewState.isOnboarding && this.isLoading == choosePlanViewState.isLoading && this.tryFreeText.equals(choosePlanViewState.tryFreeText) && this.questionCountCalloutText.equals(choosePlanViewState.questionCountCalloutText)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier chain in field order. For example, visible = true (hash
        // 1231) with an empty row list (hash 1) gives (1231 * 31 + 1) * 31 = 1183022 before
        // planRows is added. Int overflow wraps silently, which is harmless for hashing.
        int rowsHash = (Boolean.hashCode(this.comparisonTableIsVisible) * 31 + this.comparisonTableRows.hashCode()) * 31;
        int hash = (this.planRows.hashCode() + rowsHash) * 31;
        hash = (hash + Boolean.hashCode(this.purchasePremiumIsEnabled)) * 31;
        hash = (hash + Boolean.hashCode(this.isOnboarding)) * 31;
        hash = (hash + Boolean.hashCode(this.isLoading)) * 31;
        hash = (hash + this.tryFreeText.hashCode()) * 31;
        // The last field is added without a further multiply, which closes the chain.
        return this.questionCountCalloutText.hashCode() + hash;
    }

    @Override
    public String toString() {
        // The output lists fields in declaration order as name=value pairs, and lists print
        // through their own toString.
        StringBuilder sb = new StringBuilder("ChoosePlanViewState(comparisonTableIsVisible=");
        sb.append(this.comparisonTableIsVisible);
        sb.append(", comparisonTableRows=");
        sb.append(this.comparisonTableRows);
        sb.append(", planRows=");
        sb.append(this.planRows);
        sb.append(", purchasePremiumIsEnabled=");
        sb.append(this.purchasePremiumIsEnabled);
        sb.append(", isOnboarding=");
        sb.append(this.isOnboarding);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", tryFreeText=");
        sb.append(this.tryFreeText);
        sb.append(", questionCountCalloutText=");
        sb.append(this.questionCountCalloutText);
        sb.append(")");
        return sb.toString();
    }
}
