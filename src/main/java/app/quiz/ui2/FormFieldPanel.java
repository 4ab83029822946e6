/*
 * Captures the eight arguments of a ColorLoader.load call plus two flag words, and replays the
 * call in the same order each time invoke runs. The first flag word gets bit 0 set and is
 * converted by ComposerHelper.changedFlags; the second is forwarded as stored.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import forms.ColorLoader;
import graphics.ContentSlot;
import material.SelectionState;
import shapes.SizeSpec;

public final class FormFieldPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final String label;
   public final boolean enabled;
   public final SelectionState selection;
   public final ContentSlot icon;
   /**
    * An ordinary argument in the replayed call, not a changed-flags word; it gets no bit change or
    * conversion.
    */
   public final int fieldFlags;
   public final SizeSpec sizeSpec;
   public final functions.Action action;
   /**
    * Becomes changedFlags(flags | 1) at invoke, e.g. 8 becomes 9 before conversion.
    */
   public final int flags;
   public final int extraFlags;

   public FormFieldPanel(Modifier modifier, String label, boolean enabled, SelectionState selection, ContentSlot icon, int fieldFlags, SizeSpec sizeSpec, functions.Action action, int flags, int extraFlags) {
      this.modifier = modifier;
      this.label = label;
      this.enabled = enabled;
      this.selection = selection;
      this.icon = icon;
      this.fieldFlags = fieldFlags;
      this.sizeSpec = sizeSpec;
      this.action = action;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is unread; a non-Composer first argument fails at the cast.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      ColorLoader.load(
         this.modifier,
         this.label,
         this.enabled,
         this.selection,
         this.icon,
         this.fieldFlags,
         this.sizeSpec,
         this.action,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
