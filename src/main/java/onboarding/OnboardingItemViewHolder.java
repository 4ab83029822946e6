package onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.t0_2;

import rows.InputRowBinding;

public final class OnboardingItemViewHolder extends t0_2 {
    public final InputRowBinding binding;

    public OnboardingItemViewHolder(InputRowBinding binding) {
        // binding.root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        super((ConstraintLayout)binding.root);
        this.binding = binding;
    }
}
