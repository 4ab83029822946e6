package app.rx.schedulers;

public abstract class ComputationSchedulerHolder {
    /**
     * Shared instance, created once when this holder class first initializes.
     */
    public static final Bc.e_2 DEFAULT = new Bc.e_2();
}
