/*
 * Carries the display values for one exam row and passes 5 to SettingsTabRow; the description and
 * exam date may be null.
 */
package app.settings

import com.cyriro.android.util.AccessibleText

data class SettingsTabExamCardRow(
    val premiumLabelIsVisible: Boolean,
    val examNameText: String,
    val examDescriptionText: String?,
    val studyProgressText: AccessibleText,
    val examDateText: String?,
    val examDateIsVisible: Boolean,
    val newExamVersionAvailableIsVisible: Boolean
    ) : SettingsTabRow(5)
