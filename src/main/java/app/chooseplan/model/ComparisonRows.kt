package app.chooseplan.model

import com.cyriro.android.util.AccessibleText

// Rows of the comparison table between the free and the premium plan.

/** A section heading; isPremium marks the premium section. */
data class SectionRow(val text: AccessibleText, val isPremium: Boolean)

/** A feature with its icon (onboarding). */
data class IconRow(val text: AccessibleText, val iconRes: Int)

/** A heading of the upgrade table; isPremium marks the premium part. */
data class ToggleRow(val text: AccessibleText, val isPremium: Boolean)

/** A count in each plan. */
data class CountRow(val text: AccessibleText, val freeCount: String, val premiumCount: String)

/** A feature; includedInFree when the free plan has it too. */
data class ComparisonRow(val text: AccessibleText, val includedInFree: Boolean)
