/*
 * A disposable comes first, then either one value or one error.
 */
package unnamed;

/** Receives the one value or the error of a {@link SingleSource}. */
public interface SingleObserver<T> {
    void onSubscribe(@NonNull Disposable d);

    void onSuccess(@NonNull T t);

    void onError(@NonNull Throwable e);
}
