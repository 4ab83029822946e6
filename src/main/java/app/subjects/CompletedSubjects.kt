package app.subjects

import levelup.LevelUpSubjectInfo

/** The subjects whose every level is done. */
fun List<LevelUpSubjectInfo>.completedSubjects(): List<LevelUpSubjectInfo> = filter { it.isMastered }
