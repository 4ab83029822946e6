/*
 * A view holder over a plan row binding that inherits both shared labels.
 */
package app.chooseplan

import app.databinding.ChoosePlanRowBinding

class ConstraintViewHolder(val binding: ChoosePlanRowBinding) : BaseViewHolder(binding.root)
