package app.stats

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Base of the stats tab's holders; each holder type goes with one row view type. */
abstract class StatsTabViewHolder(view: View) : RecyclerView.ViewHolder(view)

class UpgradeButtonHolder(view: View) : StatsTabViewHolder(view)

class StudyProgressHolder(view: View) : StatsTabViewHolder(view)

class SubjectScoresHolder(view: View) : StatsTabViewHolder(view)

class QuizScoresHolder(view: View) : StatsTabViewHolder(view)

class StudyActivityHolder(view: View) : StatsTabViewHolder(view)

class QuizHistoryDateHolder(val dateLabel: TextView) : StatsTabViewHolder(dateLabel)

class QuizHistoryFooterHolder(val footerText: TextView) : StatsTabViewHolder(footerText)
