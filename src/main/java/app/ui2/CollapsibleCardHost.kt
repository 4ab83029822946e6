package app.ui2

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A screen with collapsible cards (the stats tab): CollapsibleCardStateObserver sends it the new
 * expanded state of each card key it watches.
 */
interface CollapsibleCardHost {
    val mutableScrollRequests: BehaviorSubject<Boolean>
}
