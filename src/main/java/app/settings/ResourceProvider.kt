package app.settings

import android.content.res.Resources

/**
 * What the settings tab builds its texts with: the exam card's formatters, the subscription
 * card's, and the app's resources.
 */
class ResourceProvider(
    val examFormatters: ExamFormatters,
    val subscriptionFormatters: ExamFormatters,
    val resources: Resources
)
