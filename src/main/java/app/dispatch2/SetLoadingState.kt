/*
 * Wraps a groups loading state as one kind of SetState change.
 */
package app.dispatch2

data class SetLoadingState(
  val loadingState: GroupsLoadingState
) : SetState()
