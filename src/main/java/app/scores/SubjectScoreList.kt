package app.scores

import com.cyriro.android.stats.subjectscores.SubjectScore

/** The subject-scores row of the stats tab: its title ("N subjects") and one score a subject. */
data class SubjectScoreList(val title: String, val scores: List<SubjectScore>)
