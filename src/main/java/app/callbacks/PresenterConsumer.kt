package app.callbacks

import app.settings.SettingsTabNavigation
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import app.settings.SettingsTabPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens what a presenter's action names; kind 16 is the settings tab (its navigator, the
 * choose-plan sheet, the exam switcher and the browser).
 */
class PresenterConsumer(
    val kind: Int,
    val presenter: Any,
    val viewModel: Any,
    val flag: Boolean
) : Consumer<SettingsTabNavigation> {

    override fun accept(navigation: SettingsTabNavigation) {
        val settingsPresenter = presenter as SettingsTabPresenter
        when (navigation) {
            is SettingsTabNavigation.Screen -> settingsPresenter.navigator.openSettingsScreen(navigation.screen)
            SettingsTabNavigation.ChoosePlan -> settingsPresenter.choosePlanSheetUtil.show(ChoosePlanParams(null))
            is SettingsTabNavigation.SwitchExam -> settingsPresenter.switchExamSheetUtil.show(navigation.versionOnly)
            is SettingsTabNavigation.WebPage -> settingsPresenter.browserUtil.open(navigation.url)
            SettingsTabNavigation.None -> Unit
        }
    }
}
