package app.deeplink

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The deep links opened in the app (SwitchingProvider's ka.DeepLinkSource), for the screens that
 * open their targets. The last link waits until a screen that opens it takes it.
 */
class DeepLinkSource {
    private val links = PublishSubject.create<DeepLinkTarget>()
    private var waiting: DeepLinkTarget? = null

    fun open(target: DeepLinkTarget) {
        waiting = target
        links.onNext(target)
    }

    /**
     * The waiting link (a screen shown because of it), then the links to [targets] opened from now
     * on. With [takeWaiting] each link delivered is taken, so it is opened once; the dashboard, which
     * shows the tab of a link, leaves it waiting for that tab, and takes a quiz's link as it starts it.
     */
    fun observe(targets: Array<DeepLinkTarget>, takeWaiting: Boolean): Observable<DeepLinkTarget> =
        Observable.defer { Observable.fromIterable(listOfNotNull(waiting)) }
            .concatWith(links)
            .filter { it in targets }
            .doOnNext { if (takeWaiting) waiting = null }

    /** Takes the link if it is still waiting; whether it was. */
    fun take(target: DeepLinkTarget): Boolean = (waiting == target).also { if (it) waiting = null }
}
