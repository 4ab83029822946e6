/*
 * Replays ToggleLabels.toggleOnlyPanel with a stored modifier and checked state. The flags word
 * gets bit 0 set and is converted by ComposerHelper.changedFlags; the changed argument is not
 * read.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import labels.ToggleLabels;

public final class ToggleOnlyPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final boolean checked;
   public final int flags;

   public ToggleOnlyPanel(Modifier modifier, boolean checked, int flags) {
      this.modifier = modifier;
      this.checked = checked;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ToggleLabels.toggleOnlyPanel(this.modifier, this.checked, (Composer)composer, runtime.ComposerHelper.changedFlags(this.flags | 1));
      return lang.Unit.INSTANCE;
   }
}
