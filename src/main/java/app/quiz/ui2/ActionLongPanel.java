/*
 * Stores a modifier, an action, a long value and a flags word, and replays
 * MessageConfigSource.showMessage with them on each invoke. The first invoke argument is cast to
 * Composer, and the stored flags get bit 0 set before ComposerHelper.changedFlags converts them.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import messages.MessageConfigSource;

public final class ActionLongPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final functions.Action action;
   public final long durationValue;
   public final int flags;

   public ActionLongPanel(Modifier modifier, functions.Action action, long durationValue, int flags) {
      this.modifier = modifier;
      this.action = action;
      this.durationValue = durationValue;
      this.flags = flags;
   }

   /**
    * The changed argument is ignored; only the composer varies between calls.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      MessageConfigSource.showMessage(this.modifier, this.action, this.durationValue, (Composer)composer, runtime.ComposerHelper.changedFlags(this.flags | 1));
      return lang.Unit.INSTANCE;
   }
}
