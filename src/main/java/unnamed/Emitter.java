/*
 * Callbacks that push items, an error or completion, with non-null items and errors.
 */
package unnamed;

public interface Emitter<T> {
    void onNext(@NonNull T t);

    void onError(@NonNull Throwable th);

    void onComplete();
}
