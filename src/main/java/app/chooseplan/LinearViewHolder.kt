/*
 * A view holder over a loading button binding that inherits both shared labels.
 */
package app.chooseplan

import buttons.LoadingButtonBinding

class LinearViewHolder(val binding: LoadingButtonBinding) : BaseViewHolder(binding.root)
