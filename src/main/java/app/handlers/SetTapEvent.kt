package app.handlers

/**
 * Carries a TapEvent, the same type as State.tapEvent.
 */
internal data class SetTapEvent(
  val tapEvent: TapEvent,
) : SessionStorage()
