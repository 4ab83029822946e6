/*
 * Pairs a serial with a Boolean, matching State.showPassageByQuestionSerial entries.
 */
package app.handlers

internal data class SetShowPassage(
  val serial: String,
  val show: Boolean,
) : SessionStorage()
