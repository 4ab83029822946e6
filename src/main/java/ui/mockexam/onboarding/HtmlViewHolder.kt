/*
 * Holds the HTML page's binding and wires its views once at construction. Checkbox changes reach
 * stateListener through CheckedChangeListener, info-icon taps call actionListener with Unit, and
 * layout passes update the scroll shadow through LayoutChangeListener.
 */
package ui.mockexam.onboarding

import binding.pages.StateBinding

class HtmlViewHolder(
    val binding: StateBinding,
    val stateListener: (Boolean) -> Unit,
    val actionListener: (Unit) -> Unit) :
    BaseViewHolder(binding.root) {

  init {
    binding.apply {
      scrollView.setOnScrollChangeListener(ScrollListener(this@HtmlViewHolder, 0))
      root.addOnLayoutChangeListener(LayoutChangeListener(0, this@HtmlViewHolder))
      val listener = CheckedChangeListener(0, this@HtmlViewHolder)
      checkbox.setOnCheckedChangeListener(listener)
      infoImageView.setOnClickListener { actionListener(Unit) }
    }

  }
}
