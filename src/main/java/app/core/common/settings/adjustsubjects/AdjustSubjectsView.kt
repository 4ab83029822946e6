package app.core.common.settings.adjustsubjects

import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.core.Observable

/**
 * The passive subject list: it renders states and reports its inputs.
 */
interface AdjustSubjectsView {
    fun navigationClicks(): Observable<Unit>

    fun subjectClicks(): Observable<Subject>

    fun itemClicks(): Observable<Unit>

    fun render(viewState: ViewState)
}
