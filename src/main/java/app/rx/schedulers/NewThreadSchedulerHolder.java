package app.rx.schedulers;

import Bc.t_2;

public abstract class NewThreadSchedulerHolder {
    /**
     * Shared instance, created once when this holder class first initializes.
     */
    public static final t_2 DEFAULT = new t_2();
}
