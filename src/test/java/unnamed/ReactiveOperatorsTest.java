/*
 * Runs small chains of the project's reactive operators straight into a Recorder, then checks
 * values, completions and errors. The assertions follow subscribe directly, so each chain has to
 * run synchronously on the test thread. Recorder's initial request sets the backpressure:
 * Long.MAX_VALUE means unbounded, while small numbers check that operators emit only what was
 * asked. More is asked later through the saved upstream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ReactiveOperatorsTest {

    /** The end of a chain: records what arrives; requests {@code initial} items on subscribe. */
    static final class Recorder<T> implements FlowableSubscriber<T>, CompletableObserver {
        final List<T> values = new ArrayList<>();
        final long initial;
        /**
         * Kept so that a test can request more items after subscribing.
         */
        Subscription upstream;
        Throwable error;
        int completions;

        Recorder(long initial) {
            this.initial = initial;
        }

        @Override
        public void onSubscribe(Subscription s) {
            upstream = s;
            s.request(initial);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            values.add(t);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
            completions++;
        }
    }

    @Test
    public void rangeMappedFlattenedAndCollected() {
        // FlatMapIterable drains the fused range -> map pair as a queue
        Recorder<Long> r = new Recorder<>(Long.MAX_VALUE);
        // The range 1..3 mapped ×10 gives 10, 20, 30, and each value becomes v and v+1 with a
        // prefetch of 4.
        new FlatMapIterable<Long, Long>(new MapFlowable<Long, Long>(new FlowableRangeLong(1, 3), v -> v * 10),
                v -> Arrays.asList(v, v + 1), 4).subscribe(r);
        assertEquals(Arrays.asList(10L, 11L, 20L, 21L, 30L, 31L), r.values);
        assertEquals(1, r.completions);
        assertNull(r.error);
    }

    @Test
    public void scanTakeUntilAndFlattenHonourRequests() {
        // Scan emits running sums: 1, 1+2 = 3, 3+3 = 6, 6+4 = 10. Only two are requested, so 6, 10
        // and completion wait for the later request of 5.
        Recorder<Long> scan = new Recorder<>(2);
        new FlowableScan<Long>(new FlowableRangeLong(1, 4), (a, b) -> a + b).subscribe(scan);
        assertEquals(Arrays.asList(1L, 3L), scan.values);
        assertEquals(0, scan.completions);
        scan.upstream.request(5);
        assertEquals(Arrays.asList(1L, 3L, 6L, 10L), scan.values);
        assertEquals(1, scan.completions);

        // emits up to and including the first match, then stops the range
        Recorder<Long> until = new Recorder<>(Long.MAX_VALUE);
        new FlowableTakeUntilPredicate<Long>(new FlowableRangeLong(1, 5), v -> v == 3).subscribe(until);
        assertEquals(Arrays.asList(1L, 2L, 3L), until.values);
        assertEquals(1, until.completions);

        // unfused: FlatMapIterable prefetches into its own queue and emits only what was requested
        Recorder<Long> flat = new Recorder<>(3);
        // Scan of 1..3 gives 1, 3, 6, and each expands to v and -v, making six items in all. They
        // are requested 3, then 2, then 1, and completion comes only after the sixth is delivered.
        new FlatMapIterable<Long, Long>(new FlowableScan<Long>(new FlowableRangeLong(1, 3), (a, b) -> a + b),
                v -> Arrays.asList(v, -v), 2).subscribe(flat);
        assertEquals(Arrays.asList(1L, -1L, 3L), flat.values);
        flat.upstream.request(2);
        assertEquals(Arrays.asList(1L, -1L, 3L, -3L, 6L), flat.values);
        assertEquals(0, flat.completions);
        flat.upstream.request(1);
        assertEquals(6, flat.values.size());
        assertEquals(1, flat.completions);
    }

    @Test
    public void errorsReachTheSubscriber() {
        final IllegalStateException boom = new IllegalStateException("boom");
        Recorder<Long> map = new Recorder<>(Long.MAX_VALUE);
        new MapFlowable<Long, Long>(new FlowableRangeLong(1, 5), v -> {
            if (v == 2) {
                throw boom;
            }
            return v;
        }).subscribe(map);
        // The map throws at 2. By then 1 has already arrived; the error goes to onError and no
        // completion follows.
        assertEquals(Arrays.asList(1L), map.values);
        assertSame(boom, map.error);
        assertEquals(0, map.completions);

        // one inner completable at a time; the failing one ends the whole flow
        final List<Long> ran = new ArrayList<>();
        // Traced: 1 runs and adds itself to ran, 2 fails with boom, and 3 is never run, so ran
        // ends as [1].
        Recorder<Object> all = new Recorder<>(0);
        new FlatMapCompletable<Long>(new FlowableRangeLong(1, 3),
                v -> v == 2 ? new CompletableError(boom) : new ActionCompletable(() -> ran.add(v)), false, 1)
                .subscribe(all);
        assertEquals(Arrays.asList(1L), ran);
        assertSame(boom, all.error);
        assertEquals(0, all.completions);
    }
}
