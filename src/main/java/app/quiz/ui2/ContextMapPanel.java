/*
 * Snapshot of thirteen values plus two flag words for a later MapPanels.contextMapPanel call,
 * replayed on every invoke with the caller's composer. The values go out in declaration order,
 * followed by the composer. Unlike most panels here, both flag words pass through
 * ComposerHelper.changedFlags, but only the first gets bit 0 set.
 */
package app.quiz.ui2;

import text.MapConfig;
import text.TextStyleData;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import maps.MapPanels;

import styles.LayoutSpec;

import java.util.Map;

public final class ContextMapPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final MapConfig config;
   /**
    * primaryColor and secondaryColor are both long and sit side by side in the constructor and in
    * the call, so a swap would still compile; keep the two orders aligned.
    */
   public final long primaryColor;
   public final long secondaryColor;
   public final LayoutSpec layout;
   /**
    * lines and maxLines are both int, separated only by enabled; the same ordering care applies.
    */
   public final int lines;
   public final boolean enabled;
   public final int maxLines;
   public final Map map;
   public final TextStyleData style;
   public final functions.RowActions actions;
   public final Context context;
   public final functions.RowActions onSelect;
   public final int flags;
   /**
    * Converted at invoke without the bit-0 step, e.g. a stored 4 is converted as 4, while flags 4
    * is converted as 5.
    */
   public final int extraFlags;

   public ContextMapPanel(Modifier modifier, MapConfig config, long primaryColor, long secondaryColor, LayoutSpec layout, int lines, boolean enabled, int maxLines, Map map, TextStyleData style, functions.RowActions actions, Context context, functions.RowActions onSelect, int flags, int extraFlags) {
      this.modifier = modifier;
      this.config = config;
      this.primaryColor = primaryColor;
      this.secondaryColor = secondaryColor;
      this.layout = layout;
      this.lines = lines;
      this.enabled = enabled;
      this.maxLines = maxLines;
      this.map = map;
      this.style = style;
      this.actions = actions;
      this.context = context;
      this.onSelect = onSelect;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is unread; the composer cast requires a Composer.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      MapPanels.contextMapPanel(
         this.modifier,
         this.config,
         this.primaryColor,
         this.secondaryColor,
         this.layout,
         this.lines,
         this.enabled,
         this.maxLines,
         this.map,
         this.style,
         this.actions,
         this.context,
         this.onSelect,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         runtime.ComposerHelper.changedFlags(this.extraFlags)
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
