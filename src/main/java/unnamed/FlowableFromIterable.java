/*
 * Drives a subscriber from an iterator. subscribe calls hasNext first, so an empty or failing
 * iterator ends at once through the shared empty subscription. Otherwise an IteratorSubscription
 * keeps the outstanding request count in itself as an AtomicLong. Only one requester at a time
 * runs its emission loop.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

/** Emits the rest of an iterator as requested. */
public final class FlowableFromIterable {

    private FlowableFromIterable() {
    }

    public static <T> void subscribe(Subscriber<? super T> s, Iterator<? extends T> it) {
        boolean hasNext;
        try {
            hasNext = it.hasNext();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }
        // Completes without a subscription that can emit, so next is never called on an exhausted
        // iterator.
        if (!hasNext) {
            EmptySubscription.complete(s);
            return;
        }
        s.onSubscribe(new IteratorSubscription<T>(s, it));
    }

    static final class IteratorSubscription<T> extends AtomicLong implements Subscription {

        private static final long serialVersionUID = -6022804456014692607L;

        final Subscriber<? super T> downstream;

        final Iterator<? extends T> it;

        volatile boolean cancelled;

        IteratorSubscription(Subscriber<? super T> downstream, Iterator<? extends T> it) {
            this.downstream = downstream;
            this.it = it;
        }

        @Override
        public void request(long n) {
            // Only the call that raises the count from zero enters the loop; concurrent or
            // reentrant requests just add to the count, and the running loop picks them up.
            if (SubscriptionHelper.validate(n) && BackpressureHelper.add(this, n) == 0L) {
                long e = 0L;
                for (;;) {
                    // e counts the items sent in this round; the counter is read again on every
                    // pass, so requests added during the round extend it.
                    while (e != get()) {
                        if (cancelled) {
                            return;
                        }
                        T v;
                        boolean hasNext;
                        try {
                            v = ObjectHelper.requireNonNull(it.next(), "Iterator.next() returned a null value");
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            downstream.onError(ex);
                            return;
                        }
                        // hasNext is asked after each item, so completion follows the last item at
                        // once instead of waiting for another request.
                        downstream.onNext(v);
                        if (cancelled) {
                            return;
                        }
                        try {
                            hasNext = it.hasNext();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            downstream.onError(ex);
                            return;
                        }
                        if (!hasNext) {
                            downstream.onComplete();
                            return;
                        }
                        e++;
                    }
                    // If nothing else arrived, r is 0 and the loop exits. A request of 2 that
                    // lands between the last check and this subtraction leaves r = 2, so another
                    // round sends two more.
                    long r = addAndGet(-e);
                    if (r == 0L) {
                        return;
                    }
                    e = 0L;
                }
            }
        }

        @Override
        public void cancel() {
            // Only sets a flag; the loop checks it before and after each onNext and then stops.
            cancelled = true;
        }
    }
}
