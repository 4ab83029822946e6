package app.rx.schedulers;

import Bc.j_2;

public abstract class IoSchedulerHolder {
    /**
     * Shared instance, created once when this holder class first initializes.
     */
    public static final j_2 DEFAULT = new j_2();
}
