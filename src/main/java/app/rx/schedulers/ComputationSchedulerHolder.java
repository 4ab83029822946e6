/*
 * Creates one shared ComputationScheduler, exposed as DEFAULT, when this class initializes.
 */
package app.rx.schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    public static final ComputationScheduler DEFAULT = new ComputationScheduler();
}
