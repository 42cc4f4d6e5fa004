/*
 * Anything producing zero or one value is consumed through this one subscribe method.
 */
package unnamed;

/** A source of zero or one value, or an error. */
public interface MaybeSource<T> {
    void subscribe(@NonNull MaybeObserver<? super T> observer);
}
