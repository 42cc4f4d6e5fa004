/*
 * Acts both as an observer that receives one terminal signal and as a Maybe that others subscribe
 * to. Observers are kept in an atomic reference to an immutable array, replaced by compare-and-set
 * on each add or remove. The once flag picks the single winning terminal call. That call stores
 * its value or error before swapping in TERMINATED, so a late subscriber that sees TERMINATED also
 * sees the stored result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A subject that terminates at most once, with a value, an error or an empty completion,
 * and delivers that terminal signal to the observers subscribed at that time as well as
 * to any observer that subscribes later.
 *
 * @param <T> the type of item expected to be observed by this Subject
 */
public final class MaybeSubject<T> extends Maybe<T> implements MaybeObserver<T> {
    /**
     * Construct a new MaybeSubject with empty cache and no terminal event.
     * @param <T> the expected item type
     * @return the new {@code MaybeSubject} instance
     */
    @Internal
    @Factory
    public static <T> MaybeSubject<T> create() {
        return new MaybeSubject<T>();
    }

    /**
     * The open state with no observers. remove also falls back to it after taking the last
     * observer out.
     */
    @SuppressWarnings("rawtypes")
    static final InnerSubscription[] EMPTY = new InnerSubscription[0];

    /**
     * Both marker arrays have length zero, so they are told apart only by identity. A terminated
     * subject must keep this exact instance.
     */
    @SuppressWarnings("rawtypes")
    static final InnerSubscription[] TERMINATED = new InnerSubscription[0];

    final AtomicReference<InnerSubscription<T>[]> observers;

    /** Stores if the source terminated. */
    final AtomicBoolean once;

    /** Holds on a single value. */
    T value;

    /** Holds on error. */
    Throwable error;

    MaybeSubject() {
        once = new AtomicBoolean();
        observers = new AtomicReference<InnerSubscription<T>[]>(EMPTY);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Before termination the disposable is neither kept nor used, so this subject never
        // disposes its upstream then.
        if (observers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        // Null is refused because a stored null value would read as an empty completion in
        // subscribeActual and isEmpty.
        ObjectHelper.requireNonNull(value, "onSuccess called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Only the first terminal call of any kind wins. A later onSuccess or onComplete is
        // ignored without notice.
        if (once.compareAndSet(false, true)) {
            // The value is written before the swap to TERMINATED, so a subscriber that finds
            // TERMINATED reads it.
            this.value = value;

            // getAndSet returns exactly the observers present at termination. Any later add fails
            // and takes the late-subscriber path.
            for (InnerSubscription<T> s : observers.getAndSet(TERMINATED)) {
                s.downstream.onSuccess(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        ObjectHelper.requireNonNull(e, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        if (once.compareAndSet(false, true)) {
            this.error = e;

            for (InnerSubscription<T> s : observers.getAndSet(TERMINATED)) {
                s.downstream.onError(e);
            }
        } else {
            // A second error has no observer left to receive it, so it goes to
            // ErrorHandler.onError.
            ErrorHandler.onError(e);
        }
    }

    @Override
    public void onComplete() {
        // Neither value nor error is set, and that is how this state reads as empty.
        if (once.compareAndSet(false, true)) {

            for (InnerSubscription<T> s : observers.getAndSet(TERMINATED)) {
                s.downstream.onComplete();
            }
        }
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // onSubscribe comes first so the observer can dispose before it is added. That case is
        // handled right after the add.
        InnerSubscription<T> inner = new InnerSubscription<T>(observer, this);
        observer.onSubscribe(inner);
        if (add(inner)) {
            // A dispose that ran before add found nothing to remove. This removal keeps the
            // disposed observer from staying in the array.
            if (inner.isDisposed()) {
                remove(inner);
            }
        } else {
            // add failed, so the subject has terminated. The error is checked first, and then a
            // null value means onComplete.
            Throwable e = error;
            if (e != null) {
                observer.onError(e);
            } else {
                T v = value;
                if (v == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess(v);
                }
            }
        }
    }

    /**
     * Copy-on-write: builds an array one slot longer and retries if another thread replaced the
     * reference meanwhile. For example, [A,B] plus C gives [A,B,C].
     */
    boolean add(InnerSubscription<T> inner) {
        for (;;) {
            InnerSubscription<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            @SuppressWarnings("unchecked")
            InnerSubscription<T>[] b = new InnerSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = inner;
            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Removes the first identical entry by copy-on-write and retries on contention. A missing
     * entry or a zero-length array, TERMINATED included, leaves everything unchanged.
     */
    void remove(InnerSubscription<T> inner) {
        for (;;) {
            InnerSubscription<T>[] a = observers.get();
            int n = a.length;
            if (n == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < n; i++) {
                if (a[i] == inner) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            InnerSubscription<T>[] b;
            // Taking out the only entry reuses the shared EMPTY instance.
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new InnerSubscription[n - 1];
                // For example, [A,B,C] with j=1 copies A, then copies C into index 1, giving
                // [A,C].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * Returns the value this subject was terminated with or {@code null} if not yet terminated
     * successfully.
     * @return the value this subject was terminated with or {@code null}
     */
    @Experimental
    public T getValue() {
        // value is read only after TERMINATED is seen, which makes the write done before the swap
        // visible.
        InnerSubscription<T>[] a = observers.get();
        if (a == TERMINATED) {
            return value;
        }
        return null;
    }

    /**
     * Returns {@code true} if this subject has successfully terminated with a value.
     * @return {@code true} if this subject has terminated with a value
     */
    public boolean hasValue() {
        InnerSubscription<T>[] a = observers.get();
        return a == TERMINATED && value != null;
    }

    /**
     * Returns the error this subject was terminated with or {@code null} if not yet terminated or
     * successfully terminated with a value.
     * @return the error this subject was terminated with or {@code null}
     */
    @Experimental
    public Throwable getError() {
        InnerSubscription<T>[] a = observers.get();
        if (a == TERMINATED) {
            return error;
        }
        return null;
    }

    /**
     * Returns {@code true} if this subject has an error it was terminated with.
     * @return {@code true} if this subject was terminated with an error
     */
    public boolean hasError() {
        InnerSubscription<T>[] a = observers.get();
        return a == TERMINATED && error != null;
    }

    /**
     * Returns true only if the {@code MaybeSubject} has terminated successfully and didn't get
     * any value, i.e., if {@link #onComplete()} was called.
     * @return true if the {@code MaybeSubject} has terminated without any value
     */
    public boolean isEmpty() {
        InnerSubscription<T>[] a = observers.get();
        // Empty means onComplete won: neither value nor error was ever set.
        return a == TERMINATED && value == null && error == null;
    }


    /**
     * Returns true if the {@code MaybeSubject} has any observers subscribed
     * at the time of the call.
     * @return true if the {@code MaybeSubject} has any observers subscribed
     * at the time of the call
     */
    public boolean hasObservers() {
        // After termination this is false too, because TERMINATED has length zero.
        return observers.get().length != 0;
    }

    /**
     * Returns the current number of observers subscribed to this MaybeSubject.
     * @return the current number of observers subscribed to this MaybeSubject
     */
    int observerCount() {
        return observers.get().length;
    }

    /**
     * Each subscriber's handle keeps a link to the subject until disposed. getAndSet(null) makes
     * the removal run at most once, even when dispose is called concurrently.
     */
    static final class InnerSubscription<T>
            extends AtomicReference<MaybeSubject<T>> implements Disposable {

        private static final long serialVersionUID = -7650903191002190468L;

        final MaybeObserver<? super T> downstream;

        InnerSubscription(MaybeObserver<? super T> downstream, MaybeSubject<T> parent) {
            this.downstream = downstream;
            // An ordered write is enough here. The handle is published afterwards through
            // onSubscribe and through the compare-and-set on the array.
            lazySet(parent);
        }

        @Override
        public void dispose() {
            // Only the first dispose gets the parent and removes itself; later calls see null and
            // do nothing.
            MaybeSubject<T> parent = getAndSet(null);
            if (parent != null) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // This reflects only dispose. Termination of the subject does not make a handle
            // disposed.
            return get() == null;
        }

    }
}
