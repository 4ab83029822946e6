package levelup

/**
 * What a tap on the level-up screen leads to (LevelUpViewModel.mapInput). StartQuiz, which carries
 * the quiz's params, is declared on its own.
 */
abstract class LevelUpAction {
    object CloseScreen : LevelUpAction()
    object ShowUpsell : LevelUpAction()
    object DoNothing : LevelUpAction()
    object NextPage : LevelUpAction()
}
