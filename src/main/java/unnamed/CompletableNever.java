/*
 * Gives each observer the NEVER disposable and no terminal event, so subscribers wait forever; one
 * shared instance serves all.
 */
package unnamed;

public final class CompletableNever extends Completable {

    public static final Completable INSTANCE = new CompletableNever();

    private CompletableNever() {
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        s.onSubscribe(EmptyDisposable.NEVER);
    }
}
