/*
 * Composable body that wraps DualPanels.dualModifierPanel with a theme-dependent modifier. Unlike
 * the other panels here, it reads the changed argument and can skip its work. When it does run, it
 * reads ThemeData from LocalThemeData.LocalTheme through the composer. It then builds a modifier
 * from that theme's colors and ShapeHolder.shape, places this.modifier after it, and calls
 * dualModifierPanel with both flag words set to 0.
 */
package app.quiz.ui2;

import material.LocalThemeData;
import material.ThemeData;

import runtime.ComposerImpl;
import runtime.EventSource;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import dual.DualPanels;
import graphics.ShapeHolder;
import modifiers.ModifierFactory;

public final class ThemedModifierPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final Modifier secondaryModifier;
   public final composables.ComposableContent firstContent;
   public final composables.ComposableContent secondContent;
   public final composables.ComposableContent thirdContent;

   public ThemedModifierPanel(Modifier modifier, Modifier secondaryModifier, composables.ComposableContent firstContent, composables.ComposableContent secondContent, composables.ComposableContent thirdContent) {
      this.modifier = modifier;
      this.secondaryModifier = secondaryModifier;
      this.firstContent = firstContent;
      this.secondContent = secondContent;
      this.thirdContent = thirdContent;
   }

   /**
    * Skipping needs changed & 3 == 2 and a skipping composer. For example, changed 6 gives 2 and
    * may skip, while 3 gives 3 and always composes.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Later calls cast this to ComposerImpl, so a Composer of any other type throws
      // ClassCastException.
      Composer composer = (Composer)composerArg;
      // Skip when nothing changed and the composer allows skipping.
      if ((((Number)changedArg).intValue() & 3) == 2 && ((ComposerImpl)composer).skipping()) {
         ((ComposerImpl)composer).skipToGroupEnd();
      } else {
         // Read only on the compose path, so a skipped call never consumes the theme.
         EventSource localTheme = LocalThemeData.LocalTheme;
         // Theme-colored background, then the caller's modifier.
         DualPanels.dualModifierPanel(
            androidx.compose.foundation.a_2.b(ModifierFactory.INSTANCE, ((ThemeData)((ComposerImpl)composer).consume(localTheme)).colors, ShapeHolder.shape).then(this.modifier),
            this.secondaryModifier,
            this.firstContent,
            this.secondContent,
            this.thirdContent,
            composer,
            0,
            0
         );
      }

      // Both the skip path and the compose path reach this return.
      return lang.Unit.INSTANCE;
   }
}
