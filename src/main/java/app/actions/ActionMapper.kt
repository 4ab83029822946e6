package app.actions

import app.settings.SettingsScreen
import app.settings.SettingsTabNavigation
import app.settings.SettingsTabReducer
import com.cyriro.android.R
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a tapped id to what it opens; kind 7 is the settings tab's rows and cards, read against
 * its view model's current state.
 */
class ActionMapper(val kind: Int, val target: Any) : Function<Int, SettingsTabNavigation> {

    override fun apply(id: Int): SettingsTabNavigation {
        val viewModel = target as SettingsTabReducer
        return when (id) {
            R.id.title, R.id.edit_account -> SettingsTabNavigation.Screen(SettingsScreen.ACCOUNT_DETAILS)
            R.id.study_plan -> SettingsTabNavigation.Screen(SettingsScreen.STUDY_PLAN)
            R.id.theme -> SettingsTabNavigation.Screen(SettingsScreen.THEME)
            R.id.flashcards -> SettingsTabNavigation.Screen(SettingsScreen.FLASHCARDS)
            R.id.smart_learn -> SettingsTabNavigation.Screen(SettingsScreen.LEARN)
            R.id.review -> SettingsTabNavigation.Screen(SettingsScreen.REVIEW)
            R.id.upgrade -> SettingsTabNavigation.ChoosePlan
            R.id.exam_card -> SettingsTabNavigation.SwitchExam(viewModel.currentState().showNewExamVersionPrompt)
            R.id.manage_subscription -> SettingsTabNavigation.WebPage("https://play.google.com/store/account/subscriptions")
            R.id.subscription_info -> SettingsTabNavigation.Screen(SettingsScreen.ACCOUNT_DETAILS)
            else -> SettingsTabNavigation.None
        }
    }
}
