package unnamed;

import java.util.concurrent.TimeUnit;

public final class ImmediateScheduler extends Scheduler {

    public static final Scheduler INSTANCE = new ImmediateScheduler();

    static final Scheduler.Worker WORKER = new ImmediateWorker();

    static final Disposable DISPOSED = Disposables.empty();

    static {
        DISPOSED.dispose();
    }

    private ImmediateScheduler() {
    }

    @Override
    public
    @NonNull
    Disposable schedule(@NonNull Runnable run) {
        run.run();
        return DISPOSED;
    }

    @Override
    public
    @NonNull
    Disposable schedule(@NonNull Runnable run, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
    }

    @Override
    public
    @NonNull
    Disposable schedule(@NonNull Runnable run, long initialDelay, long period, TimeUnit unit) {
        throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
    }

    @Override
    public
    @NonNull
    Worker createWorker() {
        return WORKER;
    }

    static final class ImmediateWorker extends Worker {

        @Override
        public
        @NonNull
        Disposable schedule(@NonNull Runnable run) {
            run.run();
            return DISPOSED;
        }

        @Override
        public
        @NonNull
        Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            throw new UnsupportedOperationException("This scheduler doesn't support delayed execution");
        }

        @Override
        public
        @NonNull
        Disposable schedule(@NonNull Runnable run, long initialDelay, long period, TimeUnit unit) {
            throw new UnsupportedOperationException("This scheduler doesn't support periodic execution");
        }

        @Override
        public boolean isDisposed() {
            return false;
        }

        @Override
        public void dispose() {

        }
    }
}
