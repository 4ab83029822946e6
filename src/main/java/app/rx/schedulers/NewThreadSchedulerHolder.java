/*
 * Creates one shared NewThreadScheduler as DEFAULT when this class initializes.
 */
package app.rx.schedulers;

import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadSchedulerHolder {
    public static final NewThreadScheduler DEFAULT = new NewThreadScheduler();
}
