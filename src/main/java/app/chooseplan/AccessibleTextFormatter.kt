package app.chooseplan

import android.content.res.Resources
import app.model.TimeSpan
import com.cyriro.android.util.AccessibleText

/**
 * Builds accessible text from up to three counts. This provides text for both onscreen display
 * and TalkBack.
 *
 * @param resources   the resources to load text from for this class
 * @param variant     1 loads the first set of labels, any other value the second set
 * @property singularLabel    word placed between the two counts in the TalkBack text
 */
class AccessibleTextFormatter(val resources: Resources, variant: Int) {
    val singularLabel: String
    val pluralLabel: String
    val firstLabel: String
    val secondLabel: String
    val thirdLabel: String

    /**
     * Both branches assign all five labels, so each val is set exactly once whatever the variant.
     */
    init {
        when (variant) {
            1 -> {
                singularLabel = resources.getString(2132017213)
                pluralLabel = resources.getString(2132018385)
                firstLabel = resources.getString(2132018499)
                secondLabel = resources.getString(2132018494)
                thirdLabel = resources.getString(2132018495)
            }
            else -> {
                singularLabel = resources.getString(2132017335)
                pluralLabel = resources.getString(2132017336)
                firstLabel = resources.getString(2132017326)
                secondLabel = resources.getString(2132017329)
                thirdLabel = resources.getString(2132017331)
            }
        }
    }

    /**
     * Returns the accessible text for the given counts
     *
     * @param countHolder contains the three counts; at most two of them are shown
     * @param suffix appended to the TalkBack text when not null
     * @return accessible text object with onscreen and TalkBack text
     */
    fun formatAccessibleText(
        countHolder: TimeSpan,
        suffix: String?
    ): AccessibleText {
        var speechText: String
        var accessibilityText: String
        val firstCount = countHolder.hours
        val secondCount = countHolder.minutes
        val thirdCount = countHolder.seconds
        // Both leading counts are zero, so only the third is shown; counts 0, 0, 12 give
        // accessibilityText "12 " plus the quantity label for 12.
        if (firstCount == 0 && secondCount == 0) {
            // getQuantityString picks the label form that matches the count.
            val countLabel = resources.getQuantityString(2131886101, thirdCount)
            speechText = "" + thirdCount + countLabel.first()
            accessibilityText = thirdCount.toString() + " " + countLabel
        } else if (firstCount == 0) {
            val countLabel = resources.getQuantityString(2131886093, secondCount)
            val remainingLabel = resources.getQuantityString(2131886101, thirdCount)
            speechText =
                "" + secondCount + countLabel.first() + " " + thirdCount + remainingLabel.first()
            accessibilityText =
                "$secondCount $countLabel $singularLabel $thirdCount $remainingLabel"
        } else {
            val countLabel = resources.getQuantityString(2131886091, firstCount)
            val incorrectLabel =
                resources.getQuantityString(2131886093, secondCount)
            speechText = "" + firstCount + countLabel.first() + " " + secondCount + incorrectLabel.first()
            accessibilityText =
                "$firstCount $countLabel $singularLabel $secondCount $incorrectLabel"
        }
        // Only accessibilityText gets the suffix; speechText is never extended, and a null suffix
        // adds nothing.
        suffix?.let {
            accessibilityText += " $it"
        }
        return AccessibleText(speechText, accessibilityText)
    }
}
