/*
 * Minimal queue contract: values are offered one or two at a time, and poll may return null or
 * throw.
 */
package unnamed;

/** The queue operations the operators use on each other for fusion. */
public interface SimpleQueue<T> {
    boolean offer(@NonNull T value);

    boolean offer(@NonNull T v1, @NonNull T v2);

    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
