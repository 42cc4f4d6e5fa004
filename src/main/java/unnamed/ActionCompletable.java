/*
 * Runs the action synchronously on each subscription and reports its outcome to the observer,
 * unless the observer has disposed first.
 */
package unnamed;

/**
 * Calls an Action for each CompletableObserver that subscribes.
 */
public final class ActionCompletable extends Completable {
    final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(final CompletableObserver s) {
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A failure after disposal goes to the global ErrorHandler instead of being dropped.
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                ErrorHandler.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
