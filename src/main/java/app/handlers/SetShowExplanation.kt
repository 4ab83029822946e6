/*
 * Pairs a serial with a Boolean, matching State.showExplanationByQuestionSerial entries.
 */
package app.handlers

internal data class SetShowExplanation(
  val serial: String,
  val show: Boolean,
) : SessionStorage()
