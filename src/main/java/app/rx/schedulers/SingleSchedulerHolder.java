/*
 * Creates one shared SingleScheduler, exposed as DEFAULT, when this class initializes.
 */
package app.rx.schedulers;

import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

public abstract class SingleSchedulerHolder {
    public static final SingleScheduler DEFAULT = new SingleScheduler();
}
