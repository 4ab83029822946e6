/*
 * Turns a subject's list of level goals and the user's saved progress into one completion state
 * per level for a level-up view.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import levelprogress.CompletionState
import levelup.LevelUpSubjectInfo

@JsonClass(generateAdapter = true)
data class SubjectWithLevels(
    @Json(name = "subjectId")
    val subjectId: String,
    @Json(name = "subjectName")
    val subjectName: String,
    @Json(name = "levels")
    val levels: List<Int>
) {

    fun buildLevelItems(
        userExamMetadata: UserExamMetadata
    ): LevelUpSubjectInfo {
        // With no saved progress, starts at level 1 with the first entry (level 1's goal) as
        // threshold. levels.first() throws here if levels is empty.
        val progress = userExamMetadata
            .findProgress(subjectId, subjectName)
            ?: LevelUpProgress(
                level = 1,
                subjectId = subjectId,
                subjectName = subjectName,
                score = 0,
                goal = levels.first()
            )

        // Only the index is used here: level numbers are 1-based positions, so a three-entry list
        // yields levels 1, 2 and 3, and the entry values are not read.
        val items = levels.mapIndexed { i, _ ->
            val level = i + 1

            when {
                // Levels below the current one count as finished, so progress.level 3 marks levels
                // 1 and 2 Done.
                level < progress.level -> CompletionState.Done(
                    level.toString()
                )

                level == progress.level -> {
                    val percent = progress.progressPercent

                    // Once the goal is reached, the current level shows as Done rather than partly
                    // filled.
                    if (progress.goalReached) {
                        CompletionState.Done(
                            level.toString()
                        )
                    } else {
                        CompletionState.InProgress(
                            level.toString(),
                            percent
                        )
                    }
                }

                else -> CompletionState.Pending(
                    level.toString()
                )
            }
        }

        // Returns this subject with the resolved progress, including the default, and the level
        // items.
        return LevelUpSubjectInfo(
            this,
            progress,
            items
        )
    }
}
