/*
 * Stores a modifier, two floats and three longs and, on invoke, passes them to c_2.c in field
 * order along with the composer.
 */
package app.quiz.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class FloatLayoutPanel implements functions.BiFunction {
   public final Modifier modifier;
   public final float weight;
   public final long sizeA;
   public final long sizeB;
   public final float extraFloat;
   public final long extraLong;

   /**
    * The flags parameter is accepted but never stored, so it has no influence on invoke.
    */
   public FloatLayoutPanel(Modifier modifier, float weight, long sizeA, long sizeB, float extraFloat, long extraLong, int flags) {
      this.modifier = modifier;
      this.weight = weight;
      this.sizeA = sizeA;
      this.sizeB = sizeB;
      this.extraFloat = extraFloat;
      this.extraLong = extraLong;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The flag word is the constant changedFlags(1), whatever flags the constructor received.
      com.bumptech.glide.c_2.c(this.modifier, this.weight, this.sizeA, this.sizeB, this.extraFloat, this.extraLong, (Composer)composer, runtime.ComposerHelper.changedFlags(1));
      return lang.Unit.INSTANCE;
   }
}
