/*
 * Creates one shared IoScheduler as DEFAULT when this class initializes.
 */
package app.rx.schedulers;

import io.reactivex.rxjava3.internal.schedulers.IoScheduler;

public abstract class IoSchedulerHolder {
    public static final IoScheduler DEFAULT = new IoScheduler();
}
