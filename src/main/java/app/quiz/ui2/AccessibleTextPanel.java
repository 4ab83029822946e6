/*
 * Captures the arguments of one TextPanels.accessibleTextPanel call so it can be replayed later
 * with whatever composer the caller supplies. Construction only stores the values. Each invoke
 * passes them back in the same order, followed by the composer and the two flag words. Only the
 * first flag word is adjusted: bit 0 is set on it and the result is converted by
 * ComposerHelper.changedFlags.
 */
package app.quiz.ui2;

import text.TextStyleData;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cyriro.android.util.AccessibleText;

import styles.LayoutSpec;

import textpanels.TextPanels;

import java.util.List;
import java.util.Map;

public final class AccessibleTextPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final AccessibleText text;
   public final int textFlags;
   public final TextStyleData style;
   public final LayoutSpec layout;
   public final boolean enabled;
   public final Map map;
   public final functions.RowActions actions;
   public final List items;
   /**
    * Changed-flags word for the replayed call; at each invoke it becomes flags | 1 before
    * conversion, e.g. 4 becomes 5.
    */
   public final int flags;
   /**
    * Forwarded as stored, with no bit change and no changedFlags conversion.
    */
   public final int extraFlags;

   public AccessibleTextPanel(Modifier modifier, AccessibleText text, int textFlags, TextStyleData style, LayoutSpec layout, boolean enabled, Map map, functions.RowActions actions, List items, int flags, int extraFlags) {
      this.modifier = modifier;
      this.text = text;
      this.textFlags = textFlags;
      this.style = style;
      this.layout = layout;
      this.enabled = enabled;
      this.map = map;
      this.actions = actions;
      this.items = items;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The second argument is never read; the first must be a Composer or the cast throws
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      TextPanels.accessibleTextPanel(
         this.modifier,
         this.text,
         this.textFlags,
         this.style,
         this.layout,
         this.enabled,
         this.map,
         this.actions,
         this.items,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Every call returns the Unit singleton, so callers get no result from it.
      return lang.Unit.INSTANCE;
   }
}
