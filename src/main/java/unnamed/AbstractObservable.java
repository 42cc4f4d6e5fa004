/*
 * Stores the upstream source once, in a final field that every operator subclass shares.
 */
package unnamed;

/** Base class of the operators that take one upstream {@link ObservableSource}. */
public abstract class AbstractObservable<T, U> extends Observable<U> {
    protected final ObservableSource<T> source;

    protected AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }
}
