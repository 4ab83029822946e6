/*
 * Stores a modifier, an action, a long value and two flag words, and replays
 * ResourceResolver.progressPanel with them on each invoke. The first flag word has bit 0 set
 * before ComposerHelper.changedFlags; the second is passed as stored.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.net.ResourceResolver;

public final class ProgressPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final functions.Action action;
   public final long durationValue;
   public final int flags;
   /**
    * Forwarded with no bit change or conversion.
    */
   public final int extraFlags;

   public ProgressPanel(Modifier modifier, functions.Action action, long durationValue, int flags, int extraFlags) {
      this.modifier = modifier;
      this.action = action;
      this.durationValue = durationValue;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is unused; the composer comes from the first argument.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      ResourceResolver.progressPanel(
         this.modifier, this.action, this.durationValue, (Composer)composer, runtime.ComposerHelper.changedFlags(this.flags | 1), this.extraFlags
      );
      return lang.Unit.INSTANCE;
   }
}
