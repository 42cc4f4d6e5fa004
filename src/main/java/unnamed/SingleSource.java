/*
 * One method: attach an observer that will receive the outcome.
 */
package unnamed;

/** A source of exactly one value or an error. */
public interface SingleSource<T> {
    void subscribe(@NonNull SingleObserver<? super T> observer);
}
