/*
 * Captures the arguments of TitledPanels.titledPanel and replays them, in order, each time invoke
 * runs with a composer. The last two arguments are changedFlags(flags | 1) and the unchanged
 * extraFlags.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import labels.TitledPanels;

public final class TitledPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final String title;
   public final String subtitle;
   /**
    * titleFlags and subtitleFlags are plain int arguments passed side by side, not changed-flags
    * words; they get no conversion, and a swap would still compile.
    */
   public final int titleFlags;
   public final int subtitleFlags;
   public final functions.Action action;
   public final boolean enabled;
   public final composables.ComposableContent content;
   /**
    * Becomes flags | 1 before conversion, e.g. 0 becomes 1.
    */
   public final int flags;
   public final int extraFlags;

   public TitledPanel(Modifier modifier, String title, String subtitle, int titleFlags, int subtitleFlags, functions.Action action, boolean enabled, composables.ComposableContent content, int flags, int extraFlags) {
      this.modifier = modifier;
      this.title = title;
      this.subtitle = subtitle;
      this.titleFlags = titleFlags;
      this.subtitleFlags = subtitleFlags;
      this.action = action;
      this.enabled = enabled;
      this.content = content;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is not read; the composer cast must succeed.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      TitledPanels.titledPanel(
         this.modifier,
         this.title,
         this.subtitle,
         this.titleFlags,
         this.subtitleFlags,
         this.action,
         this.enabled,
         this.content,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
