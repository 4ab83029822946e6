/*
 * Holds a modifier, a ViewTagHolder, two strings, three ContentSlots and an enabled flag. Each
 * invoke passes them to u1_2.f in that order, together with the composer and two flag words. The
 * first flag word has bit 0 set and goes through ComposerHelper.changedFlags; the second is
 * forwarded unchanged.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.measurement.u1_2;

import graphics.ContentSlot;

public final class ListRowPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final ViewTagHolder rowState;
   /**
    * title and description are both String and are separated by the three slots; the constructor
    * and the call must keep the same order, since a swap still compiles.
    */
   public final String title;
   public final ContentSlot leading;
   public final ContentSlot subtitle;
   public final ContentSlot trailing;
   public final String description;
   public final boolean enabled;
   /**
    * Sent as changedFlags(flags | 1), e.g. 0 becomes 1.
    */
   public final int flags;
   public final int extraFlags;

   public ListRowPanel(Modifier modifier, ViewTagHolder rowState, String title, ContentSlot leading, ContentSlot subtitle, ContentSlot trailing, String description, boolean enabled, int flags, int extraFlags) {
      this.modifier = modifier;
      this.rowState = rowState;
      this.title = title;
      this.leading = leading;
      this.subtitle = subtitle;
      this.trailing = trailing;
      this.description = description;
      this.enabled = enabled;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Ignores the changed argument; only the composer is taken from the call.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      u1_2.f(
         this.modifier,
         this.rowState,
         this.title,
         this.leading,
         this.subtitle,
         this.trailing,
         this.description,
         this.enabled,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      return lang.Unit.INSTANCE;
   }
}
