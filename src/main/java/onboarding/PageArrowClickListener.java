/*
 * Click listener for the onboarding arrows. It moves the binding's pager one page back or forward
 * with a smooth scroll, depending on the direction set at construction.
 */
package onboarding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import databinding.FragmentOnboardingBinding;

public final class PageArrowClickListener implements View.OnClickListener {
    public final int direction;
    public final FragmentOnboardingBinding binding;

    public PageArrowClickListener(FragmentOnboardingBinding binding, int direction) {
        this.direction = direction;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // 0 moves to the previous page, anything else to the next one
        switch (direction) {
            case 0: {
                ViewPager2 viewPager = binding.pager;
                // ViewPager2 clamps the target to the adapter's range, so tapping previous on page
                // 0 leaves the pager on page 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                return;
            }
            default: {
                ViewPager2 viewPager2 = binding.pager;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
                return;
            }
        }
    }
}
