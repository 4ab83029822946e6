package app.stats

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

/**
 * Forwards to the view model. accept hands each new state to setInput, and apply reduces one
 * change against the current state.
 */
class StateUpdateHandler(val handler: StatsTabViewModel) :
  Consumer<ExamScreenState>, BiFunction<ExamScreenState, StatsAction, ExamScreenState> {
  override fun accept(newState: ExamScreenState) {
    handler.setInput(newState)
  }

  override fun apply(current: ExamScreenState, change: StatsAction): ExamScreenState {
    return handler.reduce(change, current)
  }
}
