package app.stats

import rc.c_2
import rc.e_2

/**
 * Forwards to StateReducer. accept hands each new state to update, and apply reduces one change
 * against the current state.
 */
class StateUpdateHandler(val handler: StateReducer) :
  c_2<ExamScreenState>, e_2<StateChange, ExamScreenState, ExamScreenState> {
  override fun accept(newState: ExamScreenState) {
    handler.update(newState)
  }

  override fun apply(change: StateChange, current: ExamScreenState): ExamScreenState {
    return handler.reduce(change, current)
  }
}
