/*
 * A list row for one subject; view type 1 selects SubjectViewHolder in LevelUpSubjectAdapter.
 */
package levelup

import androidx.annotation.DrawableRes

data class SubjectRow(
  val subjectInfo: LevelUpSubjectInfo,
  val currentLevelText: String,
  val isSelected: Boolean,
  @DrawableRes val backgroundRes: Int,
) : LevelUpRow(1)
