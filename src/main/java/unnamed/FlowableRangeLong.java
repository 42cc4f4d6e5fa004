/*
 * Emits the longs from start up to, but not including, end. subscribeActual picks a conditional
 * subscription when the subscriber can decline items, and a plain one otherwise. Both extend
 * AbstractRangeSubscription, which keeps the next index and the inherited request counter and also
 * lets values be pulled through poll. The request that raises the counter from zero starts
 * emission: Long.MAX_VALUE takes the unbounded path and any other amount takes the counted one.
 */
package unnamed;

/**
 * A backpressured source that emits a range of long values.
 */
public final class FlowableRangeLong extends Flowable<Long> {

    final long start;

    final long end;

    public FlowableRangeLong(long start, long count) {
        this.start = start;
        // E.g. start 5 and count 3 give end 8, so 5, 6 and 7 are emitted. A count of 0 makes end
        // equal start, and the first request completes the stream without items.
        this.end = start + count;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> o) {
        if (o instanceof ConditionalSubscriber) {
            o.onSubscribe(new RangeConditionalSubscription((ConditionalSubscriber) o, start, end));
        } else {
            o.onSubscribe(new RangeSubscription(o, start, end));
        }
    }

    static final class RangeSubscription extends AbstractRangeSubscription {

        private static final long serialVersionUID = 2587302975077663557L;

        final Subscriber<? super Long> downstream;

        RangeSubscription(Subscriber<? super Long> actual, long index, long end) {
            super(index, end);
            this.downstream = actual;
        }

        @Override
        void emitNoBackpressure() {
            long e = end;
            Subscriber<? super Long> a = downstream;

            // No count is kept here, because this path runs only after a request of
            // Long.MAX_VALUE.
            for (long i = index; i != e; i++) {
                if (cancelled) {
                    return;
                }
                a.onNext(i);
            }

            // A cancel during the last onNext suppresses onComplete.
            if (cancelled) {
                return;
            }

            a.onComplete();
        }

        @Override
        void emitRequested(long requestedAmount) {
            // sentTotal counts the items sent since the counter was last reduced. index is written
            // back only when emission pauses, because only this emitting thread moves it while the
            // loop runs.
            long sentTotal = 0L;
            long e = end;
            long i = index;
            Subscriber<? super Long> a = downstream;

            for (;;) {

                while (sentTotal != requestedAmount && i != e) {
                    if (cancelled) {
                        return;
                    }

                    a.onNext(i);

                    sentTotal++;
                    i++;
                }

                if (i == e) {
                    if (cancelled) {
                        return;
                    }

                    a.onComplete();
                    return;
                }

                // Reads the counter again: if more was requested during the round, the inner loop
                // goes on; the counter is reduced only after every requested item is sent.
                requestedAmount = get();

                if (sentTotal == requestedAmount) {
                    index = i;
                    // E.g. after all 3 of a request of 3 are sent with nothing new, the counter
                    // drops to 0 and emission stops until the next request. Had 2 more arrived
                    // just after the re-read, it drops to 2 and another round sends them.
                    requestedAmount = addAndGet(-sentTotal);
                    if (requestedAmount == 0L) {
                        return;
                    }
                    sentTotal = 0L;
                }
            }

        }

    }

    static final class RangeConditionalSubscription extends AbstractRangeSubscription {

        private static final long serialVersionUID = 2587302975077663557L;

        final ConditionalSubscriber<? super Long> downstream;

        RangeConditionalSubscription(ConditionalSubscriber<? super Long> actual, long index, long end) {
            super(index, end);
            this.downstream = actual;
        }

        @Override
        void emitNoBackpressure() {
            long e = end;
            ConditionalSubscriber<? super Long> a = downstream;

            for (long i = index; i != e; i++) {
                if (cancelled) {
                    return;
                }
                // The result is not used, because no request count limits this path.
                a.tryOnNext(i);
            }

            if (cancelled) {
                return;
            }

            a.onComplete();
        }

        @Override
        void emitRequested(long requestedAmount) {
            long sentTotal = 0L;
            long e = end;
            long i = index;
            ConditionalSubscriber<? super Long> a = downstream;

            for (;;) {

                while (sentTotal != requestedAmount && i != e) {
                    if (cancelled) {
                        return;
                    }

                    // A declined value still advances i but not sentTotal, so only values the
                    // subscriber took count toward the request. E.g. a request of 2 with the
                    // second value declined emits three values.
                    if (a.tryOnNext(i)) {
                        sentTotal++;
                    }

                    i++;
                }

                if (i == e) {
                    if (cancelled) {
                        return;
                    }

                    a.onComplete();
                    return;
                }

                requestedAmount = get();

                if (sentTotal == requestedAmount) {
                    index = i;
                    requestedAmount = addAndGet(-sentTotal);
                    if (requestedAmount == 0L) {
                        return;
                    }
                    sentTotal = 0L;
                }
            }

        }
    }

    abstract static class AbstractRangeSubscription extends BasicQueueSubscription {

        private static final long serialVersionUID = -2252972430506210021L;

        /**
         * The next value to emit or poll; the range is exhausted once it equals end.
         */
        long index;

        final long end;

        volatile boolean cancelled;

        AbstractRangeSubscription(long index, long end) {
            this.index = index;
            this.end = end;
        }

        @Experimental
        @Override
        public final Object poll() {
            // Returns null once the range is exhausted, which tells a polling consumer there is
            // nothing left.
            return next();
        }

        @Experimental
        public final Long next() {
            long i = index;
            if (i == end) {
                return null;
            }
            index = i + 1;
            return i;
        }

        @Override
        public final boolean isEmpty() {
            return index == end;
        }

        @Override
        public final void clear() {
            // Moves index to end, so isEmpty becomes true and poll returns null.
            index = end;
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Only the caller that lifts the count from zero emits; others add to the count
                // and are served by the loop already running.
                if (BackpressureHelper.add(this, n) == 0L) {
                    if (n == Long.MAX_VALUE) {
                        emitNoBackpressure();
                    } else {
                        emitRequested(n);
                    }
                }
            }
        }

        @Override
        public final void cancel() {
            cancelled = true;
        }

        @Override
        public final int requestFusion(int mode) {
            // Keeps only bit 1 of the requested mode, e.g. 3 gives 1 and 2 gives 0.
            return mode & 1;
        }

        abstract void emitRequested(long n);

        abstract void emitNoBackpressure();

    }
}
