package com.cyriro.android.chooseplan.common

import android.os.Parcelable
import app.analytics.PriorScreen
import kotlinx.parcelize.Parcelize

/**
 * The choose-plan screen's "Params": where it was opened from (null in onboarding) and whether it is
 * the onboarding variant.
 */
@Parcelize
data class ChoosePlanParams(
    val priorScreen: PriorScreen?,
    val isOnboarding: Boolean = false
) : Parcelable
