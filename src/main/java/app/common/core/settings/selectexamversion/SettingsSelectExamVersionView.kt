package app.common.core.settings.selectexamversion

import app.zaldenix.PlainHolder
import io.reactivex.rxjava3.core.Observable

/**
 * The passive settings version picker: it renders states and reports its inputs.
 */
interface SettingsSelectExamVersionView {
    fun render(viewState: SettingsSelectExamVersionViewState)

    fun navigationClicks(): Observable<Unit>

    fun itemClicks(): Observable<PlainHolder>
}
