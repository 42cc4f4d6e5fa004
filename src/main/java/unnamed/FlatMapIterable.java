/*
 * Maps each upstream item to an Iterable and emits that Iterable's elements downstream in order,
 * one Iterable at a time, within downstream demand. A Callable source is read once at subscribe
 * time and its single Iterable is handed to FlowableFromIterable; any other source goes through
 * FlatMapIterableSubscriber. That subscriber buffers upstream items in a queue, either its own
 * bounded queue or a fused upstream one. Every signal (onNext, onError, onComplete, request)
 * funnels into drain, which a work counter keeps to one thread at a time. The open iterator is
 * kept in a field between drain passes, so a partly emitted Iterable resumes where it stopped.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapIterable<T, R> extends AbstractFlowable<T, R> {
    final Function<? super T, ? extends Iterable<? extends R>> mapper;
    final int prefetch;

    public FlatMapIterable(Flowable<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        Object value;
        // A Callable source yields at most one value, so the operator skips the queue machinery
        // and maps that value right away.
        if (this.source instanceof Callable) {
            try {
                value = ((Callable) this.source).call();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, s);
                return;
            }

            // A null from the Callable means the source is empty, so the subscriber only gets
            // onSubscribe and then onComplete.
            if (value == null) {
                EmptySubscription.complete(s);
                return;
            }

            Iterator it;
            try {
                // Failures from the mapper or from iterator() reach the subscriber as an error
                // signal rather than being thrown.
                it = this.mapper.apply((T) value).iterator();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptySubscription.error(ex, s);
                return;
            }

            FlowableFromIterable.subscribe(s, it);
        } else {
            this.source.subscribe(new FlatMapIterableSubscriber<T, R>(s, this.mapper, this.prefetch));
        }

    }

    /**
     * Acts both as the subscriber to upstream and as the subscription handed to downstream; the
     * inherited int state, used through getAndIncrement and addAndGet, is the drain work counter.
     */
    static final class FlatMapIterableSubscriber<T, R> extends BasicIntQueueSubscription<R> implements FlowableSubscriber<T> {
        private static final long serialVersionUID = -3096000382929934955L;
        final Subscriber<? super R> downstream;
        final Function<? super T, ? extends Iterable<? extends R>> mapper;
        final int prefetch;
        /**
         * Upstream is re-requested in batches of this size; with prefetch 128 it is 128 - 32 = 96,
         * so a new batch is asked for once three quarters of the prefetched items are used up.
         */
        final int limit;
        /**
         * Outstanding downstream demand, raised by request and lowered by drain after each pass.
         */
        final AtomicLong requested;
        /**
         * Holds the error to deliver; drain and checkTerminated take it out with terminate when
         * they report it.
         */
        final AtomicReference<Throwable> error;
        Subscription upstream;
        SimpleQueue<T> queue;
        volatile boolean cancelled;
        volatile boolean done;
        /**
         * Iterator being emitted; null when the next upstream item must be polled.
         */
        Iterator<? extends R> current;
        /**
         * Fusion mode granted by upstream: 0 for none, 1 for synchronous, 2 for asynchronous.
         */
        int sourceMode;
        /**
         * Items consumed since the last upstream request; only replenish changes it.
         */
        int produced;

        FlatMapIterableSubscriber(Subscriber<? super R> actual, Function<? super T, ? extends Iterable<? extends R>> mapper, int prefetch) {
            this.downstream = actual;
            this.mapper = mapper;
            this.prefetch = prefetch;
            this.limit = prefetch - (prefetch >> 2);
            this.error = new AtomicReference<Throwable>();
            this.requested = new AtomicLong();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // A fusable upstream lets its own queue replace the local buffer; mode 3 asks for
                // either synchronous or asynchronous fusion.
                if (s instanceof QueueSubscription) {
                    QueueSubscription<T> f = (QueueSubscription<T>) s;
                    int m = f.requestFusion(3);
                    // In synchronous fusion every item is already available through poll, so the
                    // source counts as done at once and nothing is requested from it.
                    if (m == 1) {
                        this.sourceMode = m;
                        this.queue = f;
                        this.done = true;
                        this.downstream.onSubscribe(this);
                        return;
                    }

                    // In asynchronous fusion the upstream fills its own queue and onNext only
                    // signals that poll has data, but demand still has to be requested.
                    if (m == 2) {
                        this.sourceMode = m;
                        this.queue = f;
                        this.downstream.onSubscribe(this);
                        s.request(this.prefetch);
                        return;
                    }
                }

                // Without fusion a bounded queue of prefetch slots holds items, and exactly
                // prefetch are requested, so an upstream that respects demand never overfills it.
                this.queue = new SpscArrayQueue<>(this.prefetch);
                this.downstream.onSubscribe(this);
                s.request(this.prefetch);
            }

        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                // In fused modes the item already sits in the upstream queue, so only a drain is
                // triggered; a failed offer means upstream sent more than was requested.
                if (this.sourceMode != 0 || this.queue.offer(t)) {
                    this.drain();
                } else {
                    this.onError(new MissingBackpressureException("Queue is full?!"));
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after termination cannot be added, so it goes to the global handler instead
            // of downstream.
            if (!this.done && ExceptionHelper.addThrowable(this.error, t)) {
                this.done = true;
                this.drain();
            } else {
                ErrorHandler.onError(t);
            }

        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.drain();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Demand is added with a cap, so large requests saturate instead of overflowing.
                BackpressureHelper.add(this.requested, n);
                this.drain();
            }

        }

        @Override
        public void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                // If no drain is running the queue is cleared here; otherwise the running drain
                // sees the flag and clears it. Either way the work counter is left above zero, so
                // later drain calls never enter the loop.
                if (this.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }

        }

        void drain() {
            // Only the caller that moves the counter from 0 runs the loop; other callers just
            // increment it so the running loop makes another pass.
            if (this.getAndIncrement() == 0) {
                Subscriber<? super R> actual = this.downstream;
                SimpleQueue<T> queue = this.queue;
                // In synchronous fusion upstream is never asked for more, so replenishing is
                // turned off.
                boolean replenish = this.sourceMode != 1;
                Iterator<? extends R> it = this.current;
                int missed = 1;

                while (true) {
                    if (it == null) {
                        // done is read before polling, so a completion that races with the last
                        // offer cannot be taken for a finished, empty queue.
                        boolean d = this.done;

                        boolean empty;
                        T v;
                        try {
                            // A fused upstream queue may throw from poll; that ends the stream
                            // with an error after upstream is cancelled.
                            v = queue.poll();
                            empty = v == null;
                        } catch (Throwable t) {
                            Exceptions.throwIfFatal(t);
                            this.upstream.cancel();
                            ExceptionHelper.addThrowable(this.error, t);
                            Throwable ex = ExceptionHelper.terminate(this.error);
                            this.current = null;
                            queue.clear();
                            actual.onError(ex);
                            return;
                        }

                        if (this.checkTerminated(d, empty, actual, queue)) {
                            return;
                        }

                        if (v != null) {
                            boolean b;
                            try {
                                it = this.mapper.apply(v).iterator();
                                b = it.hasNext();
                            } catch (Throwable t) {
                                Exceptions.throwIfFatal(t);
                                this.upstream.cancel();
                                ExceptionHelper.addThrowable(this.error, t);
                                actual.onError(ExceptionHelper.terminate(this.error));
                                return;
                            }

                            // An empty Iterable still uses up one upstream item, so it counts
                            // toward replenishing before the loop tries the next item.
                            if (!b) {
                                this.replenish(replenish);
                                it = null;
                                continue;
                            }

                            this.current = it;
                        }
                    }

                    if (it != null) {
                        long r = this.requested.get();
                        long e = 0L;

                        // Emits until the demand read at the start of this pass is met; e counts
                        // emissions in this pass.
                        while (e != r) {
                            // Cancellation and errors are checked before and after each emission,
                            // so an error stops output even while items remain queued.
                            if (this.checkTerminated(this.done, false, actual, queue)) {
                                return;
                            }

                            R u;
                            try {
                                u = ObjectHelper.requireNonNull(it.next(), "The iterator returned a null value");
                            } catch (Throwable t) {
                                Exceptions.throwIfFatal(t);
                                this.current = null;
                                this.upstream.cancel();
                                ExceptionHelper.addThrowable(this.error, t);
                                actual.onError(ExceptionHelper.terminate(this.error));
                                return;
                            }

                            actual.onNext(u);
                            if (this.checkTerminated(this.done, false, actual, queue)) {
                                return;
                            }

                            ++e;

                            boolean b;
                            try {
                                b = it.hasNext();
                            } catch (Throwable t) {
                                Exceptions.throwIfFatal(t);
                                this.current = null;
                                this.upstream.cancel();
                                ExceptionHelper.addThrowable(this.error, t);
                                actual.onError(ExceptionHelper.terminate(this.error));
                                return;
                            }

                            // When the iterator runs out, its slot is cleared and the upstream
                            // item counts as consumed; breaking lets the outer loop poll the next
                            // one.
                            if (!b) {
                                this.replenish(replenish);
                                it = null;
                                this.current = null;
                                break;
                            }
                        }

                        // With demand used up the stream can still finish: if the source is done,
                        // nothing is queued and no iterator is open, completion is sent without
                        // waiting for more requests.
                        if (e == r && this.checkTerminated(this.done, queue.isEmpty() && it == null, actual, queue)) {
                            return;
                        }

                        // An unbounded request of Long.MAX_VALUE is never decremented.
                        if (e != 0L && r != Long.MAX_VALUE) {
                            this.requested.addAndGet(-e);
                        }

                        // A finished iterator means more items may be waiting, so the loop polls
                        // again without touching the work counter.
                        if (it == null) {
                            continue;
                        }
                    }

                    // Subtracting the passes already handled leaves the number of signals that
                    // arrived meanwhile; zero means no new work and the drain exits.
                    missed = this.addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }

        }

        /**
         * With limit 96, the 96th consumed item resets produced to 0 and requests 96 more from
         * upstream.
         */
        void replenish(boolean enabled) {
            if (enabled) {
                int p = this.produced + 1;
                if (p == this.limit) {
                    this.produced = 0;
                    this.upstream.request(p);
                } else {
                    this.produced = p;
                }
            }

        }

        /**
         * Returns true when drain must stop. Cancellation wins over everything; once done, a
         * stored error is sent at once and buffered items are dropped, while plain completion
         * waits until empty is true.
         */
        boolean checkTerminated(boolean d, boolean empty, Subscriber<?> s, SimpleQueue<?> q) {
            if (this.cancelled) {
                this.current = null;
                q.clear();
                return true;
            } else if (!d) {
                return false;
            } else if (this.error.get() != null) {
                Throwable ex = ExceptionHelper.terminate(this.error);
                this.current = null;
                q.clear();
                s.onError(ex);
                return true;
            } else if (empty) {
                s.onComplete();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void clear() {
            // Used by a fused downstream to drop the open iterator and all buffered items.
            this.current = null;
            this.queue.clear();
        }

        @Override
        public boolean isEmpty() {
            // Empty only when no iterator is open and no upstream item is buffered.
            return this.current == null && this.queue.isEmpty();
        }

        @Override
        @Nullable
        public R poll() throws Exception {
            Iterator<? extends R> it;
            for (it = this.current; it == null; it = null) {
                T t = this.queue.poll();
                if (t == null) {
                    return null;
                }

                it = this.mapper.apply(t).iterator();
                if (it.hasNext()) {
                    this.current = it;
                    break;
                }
            }

            R r = ObjectHelper.requireNonNull(it.next(), "The iterator returned a null value");
            // The iterator is dropped as soon as it has no more elements, so the next call polls a
            // new upstream item.
            if (!it.hasNext()) {
                this.current = null;
            }

            return r;
        }

        @Override
        public int requestFusion(int mode) {
            // Fusion is granted only as synchronous and only when upstream is itself synchronously
            // fused; otherwise 0 refuses it and downstream falls back to request and onNext.
            return (mode & 1) != 0 && this.sourceMode == 1 ? 1 : 0;
        }
    }
}
