package app.stats

import com.cyriro.android.api.common.ExamMetadata

/** A change to the stats tab's ExamScreenState, applied by StatsTabViewModel.reduce. */
abstract class StatsAction

data class SetExamMetadata(val examMetadata: ExamMetadata?) : StatsAction()

data class SetHasPremiumAccess(val hasPremiumAccess: Boolean) : StatsAction()

data class SetStudyActivityIsCollapsed(val isCollapsed: Boolean) : StatsAction()
