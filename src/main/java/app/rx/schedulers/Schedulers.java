/*
 * When this class initializes, it reads each scheduler holder's DEFAULT in a fixed order: new
 * thread, computation, IO, trampoline and single. Reading a holder field forces that holder to
 * initialize, so loading Schedulers creates every one of these schedulers. Only the computation
 * and IO schedulers are kept, as public constants; the others are only checked for null.
 */
package app.rx.schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

public abstract class Schedulers {
    public static final ComputationScheduler COMPUTATION;
    public static final IoScheduler IO;

    static {
        // A null default or any other error goes to ExceptionHelper.wrapOrThrow and its result is thrown, which
        // aborts this class's initialization.
        try {
            Objects.requireNonNull(NewThreadSchedulerHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw ExceptionHelper.wrapOrThrow(e1);
        }
        // The value goes through a local variable, so COMPUTATION is assigned only after its null
        // check succeeds.
        ComputationScheduler computation;
        try {
            computation = ComputationSchedulerHolder.DEFAULT;
            Objects.requireNonNull(computation, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw ExceptionHelper.wrapOrThrow(e1);
        }
        COMPUTATION = computation;
        // IO follows the same rule: it is set only once the IO holder's value has passed its
        // check.
        IoScheduler io;
        try {
            io = IoSchedulerHolder.DEFAULT;
            Objects.requireNonNull(io, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw ExceptionHelper.wrapOrThrow(e1);
        }
        IO = io;
        // Calling this makes its class initialize.
        TrampolineScheduler.instance();
        try {
            // Reading this field initializes SingleSchedulerHolder and creates its scheduler; the
            // value is checked and then discarded.
            Objects.requireNonNull(SingleSchedulerHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable e1) {
            throw ExceptionHelper.wrapOrThrow(e1);
        }
    }
}
