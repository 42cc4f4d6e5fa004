/*
 * Adds the subscription hook to Emitter's item and terminal callbacks, for observers of an
 * ObservableSource.
 */
package unnamed;

/** Receives the items and terminal signal of an {@link ObservableSource} (no backpressure). */
public interface Observer<T> extends Emitter<T> {
    void onSubscribe(@NonNull Disposable d);
}
