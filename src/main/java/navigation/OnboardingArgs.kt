package navigation

import com.cyriro.android.R
import onboarding.OnboardingImage

/** The welcome carousel's pages, each an image with its alt text. */
class OnboardingArgs(
    val pages: List<OnboardingImage> = listOf(
        OnboardingImage(R.drawable.onboarding_welcome, R.string.onboarding_welcome_page_1),
        OnboardingImage(R.drawable.onboarding_welcome_2, R.string.onboarding_welcome_page_2),
        OnboardingImage(R.drawable.onboarding_welcome_3, R.string.onboarding_welcome_page_3),
    ),
)
