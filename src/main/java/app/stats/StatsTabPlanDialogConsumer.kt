/*
 * Shows the plan prompts for the stats tab: a one-button message after each exam date reached
 * answer, and the choose plan sheet from the list.
 */
package app.stats

import app.analytics.PriorScreen
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import io.reactivex.rxjava3.functions.Consumer

class StatsTabPlanDialogConsumer(private val presenter: StatsTabPresenter) : Consumer<Unit> {

    override fun accept(value: Unit) {
        presenter.apply {
            // Reached once per answer, whether it was saved or skipped for lack of a user or exam
            // metadata; the dialog has no title.
            val message = resources.getString(2132018411)
            simpleDialogUtil.showDialog(
                null, message,
                arrayOf(SimpleDialogFragment.ButtonConfig(R.id.plan_not_created_dialog_banner_see_plans,
                    2132017439, 2132083120, 2131099781)),
                true
            )
        }
    }
}

/**
 * Opens the choose plan sheet for the stats tab.
 */
class StatsTabChoosePlanConsumer(private val presenter: StatsTabPresenter) : Consumer<Unit> {

    override fun accept(value: Unit) {
        presenter.choosePlanSheetUtil.show(ChoosePlanParams(PriorScreen.STATS_TAB))
    }
}
