/*
 * Replays DualPanels.dualModifierPanel with two modifiers and three content slots captured at
 * construction. It forwards caller-chosen flag words. ThemedModifierPanel, by contrast, calls the
 * same function with 0 for both flag words.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import dual.DualPanels;

public final class DualModifierPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final Modifier secondaryModifier;
   public final composables.ComposableContent firstContent;
   public final composables.ComposableContent secondContent;
   public final composables.ComposableContent thirdContent;
   /**
    * At invoke this becomes flags | 1 before changedFlags, e.g. a stored 6 is passed as 7.
    */
   public final int flags;
   /**
    * Passed through unchanged, with no conversion.
    */
   public final int extraFlags;

   public DualModifierPanel(Modifier modifier, Modifier secondaryModifier, composables.ComposableContent firstContent, composables.ComposableContent secondContent, composables.ComposableContent thirdContent, int flags, int extraFlags) {
      this.modifier = modifier;
      this.secondaryModifier = secondaryModifier;
      this.firstContent = firstContent;
      this.secondContent = secondContent;
      this.thirdContent = thirdContent;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Reads only the composer; the changed argument has no effect.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      DualPanels.dualModifierPanel(
         this.modifier,
         this.secondaryModifier,
         this.firstContent,
         this.secondContent,
         this.thirdContent,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
