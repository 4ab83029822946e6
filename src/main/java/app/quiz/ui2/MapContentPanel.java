/*
 * Snapshot of fourteen values plus two flag words, replayed into MapPanels.mapContentPanel each
 * time invoke runs. It shares most parameters with ContextMapPanel, but carries text, a
 * DisplayConfig, a ListState and a List where ContextMapPanel has a MapConfig, a Context and a
 * second RowActions. Both flag words go through ComposerHelper.changedFlags, and only the first
 * gets bit 0 set.
 */
package app.quiz.ui2;

import text.DisplayConfig;
import text.TextStyleData;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import collections.ListState;

import com.cyriro.android.util.AccessibleText;

import maps.MapPanels;

import styles.LayoutSpec;

import java.util.List;
import java.util.Map;

public final class MapContentPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final AccessibleText text;
   public final DisplayConfig config;
   public final ListState listState;
   /**
    * primaryColor and secondaryColor are adjacent longs, so a swap in either the constructor or
    * invoke compiles silently; keep both orders in step.
    */
   public final long primaryColor;
   public final long secondaryColor;
   public final LayoutSpec layout;
   /**
    * lines and maxLines are both int with only enabled between them; the same ordering rule
    * applies.
    */
   public final int lines;
   public final boolean enabled;
   public final int maxLines;
   public final Map map;
   public final TextStyleData style;
   public final functions.RowActions actions;
   public final List items;
   public final int flags;
   /**
    * Converted without the bit-0 step, e.g. a stored 2 is converted as 2, while flags 2 is
    * converted as 3.
    */
   public final int extraFlags;

   public MapContentPanel(Modifier modifier, AccessibleText text, DisplayConfig config, ListState listState, long primaryColor, long secondaryColor, LayoutSpec layout, int lines, boolean enabled, int maxLines, Map map, TextStyleData style, functions.RowActions actions, List items, int flags, int extraFlags) {
      this.modifier = modifier;
      this.text = text;
      this.config = config;
      this.listState = listState;
      this.primaryColor = primaryColor;
      this.secondaryColor = secondaryColor;
      this.layout = layout;
      this.lines = lines;
      this.enabled = enabled;
      this.maxLines = maxLines;
      this.map = map;
      this.style = style;
      this.actions = actions;
      this.items = items;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The changed argument is not read; the first argument must be a Composer.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      MapPanels.mapContentPanel(
         this.modifier,
         this.text,
         this.config,
         this.listState,
         this.primaryColor,
         this.secondaryColor,
         this.layout,
         this.lines,
         this.enabled,
         this.maxLines,
         this.map,
         this.style,
         this.actions,
         this.items,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         runtime.ComposerHelper.changedFlags(this.extraFlags)
      );
      // Returns the Unit singleton.
      return lang.Unit.INSTANCE;
   }
}
