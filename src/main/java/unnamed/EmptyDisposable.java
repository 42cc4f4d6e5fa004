/*
 * Shared disposables whose dispose does nothing. The error helpers pass INSTANCE to onSubscribe
 * before onError, so observers always see the subscribe call first.
 */
package unnamed;

/** Disposables for sources that signal at once (INSTANCE) or never (NEVER). */
public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        // INSTANCE reports disposed, while NEVER reports not disposed.
        return this == INSTANCE;
    }
}
