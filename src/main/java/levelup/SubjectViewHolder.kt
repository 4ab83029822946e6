/*
 * Holds a subject row's binding, its current progress widgets, and the title's original typeface,
 * which is reused on every bind.
 */
package levelup

import android.graphics.Typeface
import com.cyriro.android.widget.LevelUpProgressWidget
import bindings.SubjectRowBinding

class SubjectViewHolder(val binding: SubjectRowBinding) : RowViewHolder(binding.root) {
  var widgets: List<LevelUpProgressWidget> = emptyList()
  val typeface: Typeface = binding.titleText.typeface
}
