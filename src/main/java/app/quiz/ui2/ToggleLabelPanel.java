/*
 * Stores a modifier, a checked state, two strings, a text style and a colour. On each invoke it
 * calls ToggleLabels.toggleLabelPanel with them, followed by the composer, changedFlags(flags | 1)
 * and the stored extraFlags.
 */
package app.quiz.ui2;

import text.TextStyleData;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import labels.ToggleLabels;

public final class ToggleLabelPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final boolean checked;
   /**
    * label and description are both String and adjacent, so their order in the constructor and the
    * call must stay matched.
    */
   public final String label;
   public final String description;
   public final TextStyleData style;
   public final long color;
   public final int flags;
   /**
    * Forwarded without adjustment.
    */
   public final int extraFlags;

   public ToggleLabelPanel(Modifier modifier, boolean checked, String label, String description, TextStyleData style, long color, int flags, int extraFlags) {
      this.modifier = modifier;
      this.checked = checked;
      this.label = label;
      this.description = description;
      this.style = style;
      this.color = color;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Uses only the composer argument; changed is ignored.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      ToggleLabels.toggleLabelPanel(
         this.modifier,
         this.checked,
         this.label,
         this.description,
         this.style,
         this.color,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
