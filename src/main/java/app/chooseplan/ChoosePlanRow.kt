package app.chooseplan

/** A row of the plan list; viewType tells the header (0) from a plan (1). */
abstract class ChoosePlanRow(val viewType: Int)
