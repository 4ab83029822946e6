package app.rx.schedulers;

import Bc.k_2;

public abstract class SingleSchedulerHolder {
    /**
     * Shared instance, created once when this holder class first initializes.
     */
    public static final k_2 DEFAULT = new k_2();
}
