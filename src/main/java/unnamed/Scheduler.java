/*
 * Declares how tasks are run. Subclasses implement the immediate, delayed and periodic schedule
 * methods and createWorker, and each returned Disposable cancels its task. now reads the wall
 * clock, so its time moves when the system clock changes.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Runs tasks now, later or periodically, directly or on a {@link Worker}. */
public abstract class Scheduler {

    public abstract Disposable schedule(@NonNull Runnable run);

    public abstract Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit);

    public abstract Disposable schedule(@NonNull Runnable run, long initialDelay, long period, @NonNull TimeUnit unit);

    public abstract Worker createWorker();

    /** The current time of this scheduler in the given unit. */
    public long now(@NonNull TimeUnit unit) {
        // Converting from milliseconds truncates; for example, 1,500 ms asked for in SECONDS gives
        // 1.
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /** Runs tasks one after another; disposing it drops the tasks not yet run. */
    public abstract static class Worker implements Disposable {

        public abstract Disposable schedule(@NonNull Runnable run);

        public abstract Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit);

        public abstract Disposable schedule(@NonNull Runnable run, long initialDelay, long period, @NonNull TimeUnit unit);
    }
}
