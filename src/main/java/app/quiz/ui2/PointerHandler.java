/*
 * Pointer-input handler that runs PointerGestures.detectPointer on the given scope with three
 * callback objects. Two of those objects are built from the stored onDown and onUp actions and the
 * scroll state. The result of detectPointer decides whether invoke suspends or completes.
 */
package app.quiz.ui2;

import gestures.PointerGestures;

import pointer.PointerInputScope;

import app.levelup.LevelUpActionRunner;

import runtime.ScrollState;

import scrolling.ScrollHandler;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
   public final functions.Action onDown;
   public final functions.Action onUp;
   /**
    * One instance shared by both callback objects built in invoke.
    */
   public final ScrollState scrollState;

   public PointerHandler(functions.Action onDown, functions.Action onUp, ScrollState scrollState) {
      this.onDown = onDown;
      this.onUp = onUp;
      this.scrollState = scrollState;
   }

   @Override
   public final Object invoke(PointerInputScope scope, coroutines.Continuation continuation) {
      // New callback objects are created on every invoke, but LevelUpActionRunner and
      // ScrollHandler receive the same scrollState instance.
      Object result = PointerGestures.detectPointer(
         scope, new QuizSemanticsLambda(0), new LevelUpActionRunner(this.onDown, this.onUp, this.scrollState, 2), new ScrollHandler(this.scrollState, 3), continuation
      );
      // Pass suspension through; otherwise the gesture loop has finished.
      return result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : lang.Unit.INSTANCE;
   }
}
