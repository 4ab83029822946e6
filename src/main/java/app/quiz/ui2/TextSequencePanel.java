/*
 * Captures the arguments of a TextPanels.textSequencePanel call and replays them on every invoke
 * with the composer supplied there. Its layout matches AccessibleTextPanel, except that the text
 * is a plain CharSequence and an extra String tag sits between map and actions. The first flag
 * word is sent as changedFlags(flags | 1); the second passes as stored.
 */
package app.quiz.ui2;

import text.TextStyleData;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import styles.LayoutSpec;

import textpanels.TextPanels;

import java.util.List;
import java.util.Map;

public final class TextSequencePanel implements functions.BiFunction {
   public final Modifier modifier;
   public final CharSequence text;
   public final int textFlags;
   public final TextStyleData style;
   public final LayoutSpec layout;
   public final boolean enabled;
   public final Map map;
   /**
    * Passed between map and actions; moving it shifts every later argument.
    */
   public final String tag;
   public final functions.RowActions actions;
   public final List items;
   /**
    * Gets bit 0 set at invoke, e.g. 2 becomes 3 before conversion.
    */
   public final int flags;
   /**
    * Not converted or adjusted.
    */
   public final int extraFlags;

   public TextSequencePanel(Modifier modifier, CharSequence text, int textFlags, TextStyleData style, LayoutSpec layout, boolean enabled, Map map, String tag, functions.RowActions actions, List items, int flags, int extraFlags) {
      this.modifier = modifier;
      this.text = text;
      this.textFlags = textFlags;
      this.style = style;
      this.layout = layout;
      this.enabled = enabled;
      this.map = map;
      this.tag = tag;
      this.actions = actions;
      this.items = items;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is ignored, and the composer cast requires a Composer.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      TextPanels.textSequencePanel(
         this.modifier,
         this.text,
         this.textFlags,
         this.style,
         this.layout,
         this.enabled,
         this.map,
         this.tag,
         this.actions,
         this.items,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
