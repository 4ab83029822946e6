/*
 * Holder for one onboarding page item that keeps its binding so bind code can reach the views. The
 * binding's root must be a ConstraintLayout, or the cast fails.
 */
package onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.OnboardingItemBinding;

public final class OnboardingItemViewHolder extends RecyclerView.ViewHolder {
    public final OnboardingItemBinding binding;

    public OnboardingItemViewHolder(OnboardingItemBinding binding) {
        super((ConstraintLayout)binding.getRoot());
        this.binding = binding;
    }
}
