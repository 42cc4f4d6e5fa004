/*
 * The annotations ask for non-null arguments; onComplete carries no value, only the fact of
 * completion.
 */
package unnamed;

/** Receives the completion or the error of a {@link CompletableSource}. */
public interface CompletableObserver {
    void onSubscribe(@NonNull Disposable d);

    void onComplete();

    void onError(@NonNull Throwable e);
}
