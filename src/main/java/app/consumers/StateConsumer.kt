package app.consumers

import android.view.View
import app.settings.ScreenState
import app.settings.SettingsTabFragment
import app.settings.SettingsTabReducer
import app.settings.SettingsTabViewState
import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a state on: kind 4 renders the settings tab's view state on its fragment, kind 5 stores
 * a folded ScreenState in its view model.
 */
class StateConsumer(val kind: Int, val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            4 -> {
                val viewState = value as SettingsTabViewState
                val fragment = target as SettingsTabFragment
                val binding = fragment.binding
                binding.firstLabel.text = viewState.titleText
                binding.firstLabel.maxLines = viewState.titleMaxLines
                binding.secondLabel.text = viewState.subtitleText
                binding.secondLabel.visibility = viewState.subtitleVisibility
                // The list runs exam card, subscription card (when there is one), menu rows, footer.
                fragment.adapter.submitList(
                    listOfNotNull(viewState.examCardRow, viewState.studyPlanCardRow) + viewState.itemRows + viewState.footerRow
                )
            }
            else -> (target as SettingsTabReducer).setInput(value as ScreenState)
        }
    }
}
