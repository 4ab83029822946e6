package app.rx.schedulers;

import Bc.j_2;
import Bc.x_2;

import java.util.Objects;

/**
 * Only COMPUTATION and IO are stored; the new-thread and single defaults are checked but not kept.
 */
public abstract class Schedulers {
    public static final Bc.e_2 COMPUTATION;
    public static final j_2 IO;

    static {
        // A null default or any other error goes to Cc.c_2.b and its result is thrown, which
        // aborts this class's initialization.
        try {
            Objects.requireNonNull(NewThreadSchedulerHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw Cc.c_2.b(e1);
        }
        Bc.e_2 computation;
        try {
            computation = ComputationSchedulerHolder.DEFAULT;
            Objects.requireNonNull(computation, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw Cc.c_2.b(e1);
        }
        COMPUTATION = computation;
        j_2 io;
        try {
            io = IoSchedulerHolder.DEFAULT;
            Objects.requireNonNull(io, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw Cc.c_2.b(e1);
        }
        IO = io;
        // Reading this field makes its class initialize.
        int marker = x_2.c;
        try {
            Objects.requireNonNull(SingleSchedulerHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw Cc.c_2.b(e1);
        }
    }
}
