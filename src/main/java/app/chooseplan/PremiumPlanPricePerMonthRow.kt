/*
 * Row data for a premium plan priced per month. It uses row type 1 and carries the display texts
 * and the selection state.
 */
package app.chooseplan

data class PremiumPlanPricePerMonthRow(
    val titleText: String,
    val pricePerMonthText: String,
    val discountText: String,
    val discountIsVisible: Boolean,
    val priceText: String,
    val contentDescription: String,
    val isSelected: Boolean,
    val planOption: PlanOption
) : ChoosePlanRow(1)
