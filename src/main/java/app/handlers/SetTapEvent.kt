package app.handlers

/**
 * Carries a ContentTarget, the same type as State.tapEvent.
 */
internal data class SetTapEvent(
  val tapEvent: ContentTarget,
) : SessionStorage()
