/*
 * Keeps a modifier, a label, a content value and two flag words, and passes them with the caller's
 * composer to b_2.a on every invoke.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class StringContentPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final String label;
   /**
    * Despite its name, this holds composable content and is passed as the third argument.
    */
   public final composables.ComposableContent style;
   public final int flags;
   /**
    * Forwarded untouched, unlike flags.
    */
   public final int extraFlags;

   public StringContentPanel(Modifier modifier, String label, composables.ComposableContent style, int flags, int extraFlags) {
      this.modifier = modifier;
      this.label = label;
      this.style = style;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Re-invokes the composable with the captured arguments; bit 0 forces recomposition.
      android.support.v4.media.session.b_2.a(this.modifier, this.label, this.style, (Composer)composer, runtime.ComposerHelper.changedFlags(this.flags | 1), this.extraFlags);
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
