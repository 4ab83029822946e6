package app.chooseplan

/** Base of the inputs that change the choose-plan state. */
abstract class ChoosePlanEvent
