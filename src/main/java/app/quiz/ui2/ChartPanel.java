/*
 * Holds the arguments for ChartPanels.chartPanel and repeats that call each time invoke runs,
 * using the composer passed in. All values are fixed at construction, so only the composer differs
 * from one call to the next. The first flag word is sent as changedFlags(flags | 1); the second
 * passes untouched.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import charts.ChartPanels;
import material.DropdownState;
import shapes.SizeSpec;

public final class ChartPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final long color;
   public final float strokeWidth;
   public final SizeSpec sizeSpec;
   public final DropdownState state;
   public final functions.Action primaryAction;
   public final functions.Action secondaryAction;
   public final composables.ComposableContent content;
   /**
    * Bit 0 is set on this at invoke, e.g. a stored 2 reaches changedFlags as 3.
    */
   public final int flags;
   /**
    * Unlike flags, forwarded with no bit adjustment or conversion.
    */
   public final int extraFlags;

   public ChartPanel(Modifier modifier, long color, float strokeWidth, SizeSpec sizeSpec, DropdownState state, functions.Action primaryAction, functions.Action secondaryAction, composables.ComposableContent content, int flags, int extraFlags) {
      this.modifier = modifier;
      this.color = color;
      this.strokeWidth = strokeWidth;
      this.sizeSpec = sizeSpec;
      this.state = state;
      this.primaryAction = primaryAction;
      this.secondaryAction = secondaryAction;
      this.content = content;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * The second argument is not used, and a first argument that is not a Composer fails at the
    * cast.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      ChartPanels.chartPanel(
         this.modifier,
         this.color,
         this.strokeWidth,
         this.sizeSpec,
         this.state,
         this.primaryAction,
         this.secondaryAction,
         this.content,
         (Composer)composer,
         runtime.ComposerHelper.changedFlags(this.flags | 1),
         this.extraFlags
      );
      // Returns the Unit singleton on every call.
      return lang.Unit.INSTANCE;
   }
}
