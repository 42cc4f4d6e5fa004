/*
 * Forwards items from the source only once they are older than a time window, so whatever arrived
 * in the last window before termination is dropped. Each item is queued with the scheduler's time
 * at arrival. A drain loop, entered by one thread at a time through an AtomicInteger counter,
 * emits entries whose time has left the window and handles termination. delayError chooses whether
 * an error waits for the ready items or cuts them off.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableSkipLastTimed<T> extends AbstractObservable<T, T> {
    final boolean delayError;
    final int bufferSize;

    final long time;
    final Scheduler scheduler;
    final TimeUnit unit;

    public ObservableSkipLastTimed(ObservableSource<T> source, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.time = time;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // Each subscriber gets its own observer, with its own queue and state.
        this.source.subscribe(new SkipLastTimedObserver<>(t, this.time, this.unit, this.scheduler, this.bufferSize, this.delayError));
    }

    /**
     * The integer value counts pending drain requests. Only the caller that raises it from zero
     * runs the loop.
     */
    static final class SkipLastTimedObserver<T> extends AtomicInteger implements Observer<T>, Disposable {
        private static final long serialVersionUID = -5677354903406201275L;
        Throwable error;
        final boolean delayError;
        final Observer<? super T> downstream;
        volatile boolean done;
        volatile boolean cancelled;
        final SpscArrayQueue<Object> queue;
        final Scheduler scheduler;
        final long time;
        final TimeUnit unit;

        Disposable upstream;

        SkipLastTimedObserver(Observer<? super T> actual, long time, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = actual;
            this.time = time;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscArrayQueue<>(bufferSize);
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // The timestamp is taken at arrival from the scheduler's clock, in the operator's
            // unit, and queued with the value.
            this.queue.offer(Long.valueOf(this.scheduler.now(this.unit)), t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            // error is written before the volatile done, so a drain that reads done as true also
            // sees the error.
            this.error = t;
            this.done = true;
            drain();
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public void dispose() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.dispose();
                // If no drain was running, the queue is cleared here; otherwise the running loop
                // sees cancelled and clears it on exit. Either way the counter is never brought
                // back to zero, so no drain runs again.
                if (getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.cancelled;
        }

        // The queue holds pairs of timestamp and value; entries newer than the window are held back.
        void drain() {
            if (getAndIncrement() == 0) {
                Observer<? super T> a = this.downstream;
                SpscArrayQueue<Object> q = this.queue;
                boolean delayError = this.delayError;
                TimeUnit unit = this.unit;
                Scheduler scheduler = this.scheduler;
                long time = this.time;
                // missed is the number of requests this pass has accounted for. When nothing is
                // ready, it is subtracted, and the loop stops only if no new request came in
                // meanwhile.
                int missed = 1;
                while (!this.cancelled) {
                    boolean d = this.done;
                    // The head entry is a timestamp. peek leaves it in place, so an item that is
                    // too new stays queued.
                    Long timestamp = (Long) q.peek();
                    boolean empty = timestamp == null;
                    long now = scheduler.now(unit);
                    // An item stamped at or before now minus the window is ready. With a 100 ms
                    // window and now at 1000, an item at 950 is held back and one at 900 is
                    // emitted.
                    if (!empty && timestamp > now - time) {
                        empty = true;
                    }
                    if (d) {
                        // With delayError, termination waits until no ready item is left, so ready
                        // items go out before the error or completion. Items still inside the
                        // window are never delivered.
                        if (delayError) {
                            if (empty) {
                                Throwable ex = this.error;
                                if (ex != null) {
                                    a.onError(ex);
                                } else {
                                    a.onComplete();
                                }
                                return;
                            }
                        } else {
                            // Without delayError, an error clears the queue and is delivered at
                            // once, ready items included. Completion still waits until the ready
                            // items are sent.
                            Throwable ex2 = this.error;
                            if (ex2 != null) {
                                q.clear();
                                a.onError(ex2);
                                return;
                            } else if (empty) {
                                a.onComplete();
                                return;
                            }
                        }
                    }
                    // Nothing is ready, so the loop gives up the drain role unless more requests
                    // arrived during this pass. Too-new items wait for the next signal to trigger
                    // a drain.
                    if (empty) {
                        missed = addAndGet(-missed);
                        if (missed == 0) {
                            return;
                        }
                        continue;
                    }
                    // The first poll discards the timestamp, and the second takes the value paired
                    // with it.
                    q.poll();
                    a.onNext((T) q.poll());
                }
                // Reached only after cancellation; it drops whatever is still queued.
                q.clear();
            }
        }
    }
}
