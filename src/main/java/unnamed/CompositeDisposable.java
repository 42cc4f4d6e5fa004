/*
 * Keeps disposables in a set, guarded by this object's lock, so that one dispose call disposes
 * them all. A disposable added after disposal is disposed at once instead of stored. delete only
 * takes a disposable out of the set and never disposes it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A set of disposables that are disposed together. */
public final class CompositeDisposable implements Disposable {

    /**
     * dispose sets this to null, so every access checks the disposed flag under the lock first.
     */
    private Set<Disposable> resources = new HashSet<>();

    private volatile boolean disposed;

    /** Adds d, or disposes it if this is already disposed. */
    public boolean add(Disposable d) {
        // The unlocked check skips the lock once disposed; the second check under the lock closes
        // the race with a concurrent dispose.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    resources.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /** Removes d without disposing it. */
    public boolean delete(Disposable d) {
        synchronized (this) {
            return !disposed && resources.remove(d);
        }
    }

    @Override
    public void dispose() {
        Set<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        for (Disposable d : set) {
            d.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
