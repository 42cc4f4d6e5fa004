/*
 * Implements SimpleQueue on an ArrayDeque with every method synchronized on the queue, so two
 * threads can share it and a pair offer is never split by a concurrent poll.
 */
package unnamed;

import java.util.ArrayDeque;

/** An unbounded queue; the capacity is only the initial size. A pair is offered and seen as one step. */
public final class SpscArrayQueue<E> implements SimpleQueue<E> {
    private final ArrayDeque<E> queue;

    public SpscArrayQueue(int capacity) {
        // ArrayDeque grows past this size as needed, so offers do not fail for lack of room; it
        // does reject null elements.
        queue = new ArrayDeque<>(capacity);
    }

    @Override
    public synchronized boolean offer(E value) {
        return queue.offer(value);
    }

    @Override
    public synchronized boolean offer(E v1, E v2) {
        queue.offer(v1);
        return queue.offer(v2);
    }

    @Override
    public synchronized E poll() {
        // Returns null when the queue is empty.
        return queue.poll();
    }

    public synchronized E peek() {
        return queue.peek();
    }

    @Override
    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public synchronized void clear() {
        queue.clear();
    }
}
