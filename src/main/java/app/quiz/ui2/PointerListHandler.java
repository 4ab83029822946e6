/*
 * Handles pointer input by handing PointerBlocks.awaitPointer an InputHolder that wraps all five
 * stored values. The fields are copied into locals first and then passed to InputHolder in
 * constructor order. Suspension from awaitPointer is passed straight back to the caller.
 */
package app.quiz.ui2;

import gestures.PointerBlocks;

import platform.ViewHostState;

import pointer.PointerInputScope;

import runtime.WebViewState;

import text.MapConfig;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;

public final class PointerListHandler implements PointerInputEventHandler {
   /**
    * Held by reference; every InputHolder built in invoke wraps this same list.
    */
   public final ArrayList items;
   public final WebViewState state;
   public final functions.RowActions actions;
   public final MapConfig config;
   public final ViewHostState host;

   public PointerListHandler(ArrayList items, WebViewState state, functions.RowActions actions, MapConfig config, ViewHostState host) {
      this.items = items;
      this.state = state;
      this.actions = actions;
      this.config = config;
      this.host = host;
   }

   @Override
   public final Object invoke(PointerInputScope scope, coroutines.Continuation continuation) {
      ArrayList items = this.items;
      MapConfig config = this.config;
      ViewHostState host = this.host;
      WebViewState state = this.state;
      functions.RowActions actions = this.actions;
      // A fresh InputHolder is built per invoke, with null as awaitPointer's second argument and 7
      // as its last.
      Object result = PointerBlocks.awaitPointer(scope, null, new InputHolder(items, state, actions, config, host), continuation, 7);
      // Pass suspension through; otherwise the gesture loop has finished.
      return result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : lang.Unit.INSTANCE;
   }
}
