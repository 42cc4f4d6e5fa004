/*
 * Adds a completion signal for the empty case to the single-value observer.
 */
package unnamed;

/** Receives the value, the error or the empty completion of a {@link MaybeSource}. */
public interface MaybeObserver<T> extends SingleObserver<T> {
    void onComplete();
}
