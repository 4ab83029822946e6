/*
 * Turns raw UI events into intent objects, with one mapping per kind. The seven shared instances
 * in the companion cover kinds 0 to 6.
 */
package ui.mockexam.onboarding

/**
 * Maps view events to intents; [kind] selects the mapping.
 */
class StateMapper(val kind: Int) : rc.g_2<Any, Any> {

  override fun apply(o: Any): Any {
    // Every branch casts o unchecked, so an input of the wrong type throws ClassCastException. Any
    // kind outside 0 to 5 takes the last branch and expects an OnboardingResult.
    when (kind) {
      0 -> {
        o as Unit
        return ContinueIntent
      }
      1 -> {
        o as Unit
        return BackIntent
      }
      2 -> {
        val event = o as PageEvent
        return PageChangedIntent(event.page)
      }
      3 -> {
        val booleanValue = o as Boolean
        return CheckboxIntent(booleanValue)
      }
      4 -> {
        val id = o as String
        return ItemClickIntent(id)
      }
      5 -> {
        o as Unit
        return CloseIntent
      }
      else -> {
        val result = o as OnboardingResult
        return ResultIntent(result)
      }
    }
  }

  companion object {
    @JvmField
    val PAGE_ONBOARDING = StateMapper(0)

    @JvmField
    val PAGE_ITEMS = StateMapper(1)

    @JvmField
    val PAGE_ACTION = StateMapper(2)

    @JvmField
    val PAGE_TOGGLE = StateMapper(3)

    @JvmField
    val PAGE_TEXT = StateMapper(4)

    @JvmField
    val PAGE_CLOSE = StateMapper(5)

    @JvmField
    val PAGE_OTHER = StateMapper(6)
  }
}
