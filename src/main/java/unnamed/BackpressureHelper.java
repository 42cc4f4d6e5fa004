/*
 * Keeps request counters for backpressured streams in AtomicLong values updated by compare-and-set
 * loops, so concurrent request and emission updates never lose a change.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Request amounts, capped at Long.MAX_VALUE (which means unbounded). */
public final class BackpressureHelper {

    private BackpressureHelper() {
    }

    public static long addCap(long a, long b) {
        // With non-negative inputs, an overflow wraps to negative and is capped:
        // addCap(Long.MAX_VALUE - 1, 5) returns Long.MAX_VALUE.
        long u = a + b;
        return u < 0L ? Long.MAX_VALUE : u;
    }

    /** Adds n to the requested amount; returns the amount before. */
    public static long add(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            // Once unbounded, the counter stays at Long.MAX_VALUE and is never changed again.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            if (requested.compareAndSet(r, addCap(r, n))) {
                return r;
            }
        }
    }

    /** Takes n emitted items off the requested amount; returns the amount left. */
    public static long produced(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            // A count below zero is reported to ErrorHandler and clamped: 3 requested minus 5
            // produced reports -2 and stores 0.
            if (update < 0L) {
                ErrorHandler.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
