/*
 * Wraps one signal as an object in one of three states. A value comes with a null error, an error
 * comes with a null value, and the shared COMPLETE instance has both null. The factories reject
 * null, so these three states never overlap.
 */
package unnamed;

/** One signal of a source as an item: a value, an error or the completion. */
public final class Notification<T> {

    static final Notification<Object> COMPLETE = new Notification<Object>(null, null);

    final T value;

    final Throwable error;

    private Notification(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Notification<T> createOnNext(T value) {
        return new Notification<T>(ObjectHelper.requireNonNull(value, "value is null"), null);
    }

    public static <T> Notification<T> createOnError(Throwable error) {
        return new Notification<T>(null, ObjectHelper.requireNonNull(error, "error is null"));
    }

    @SuppressWarnings("unchecked")
    public static <T> Notification<T> createOnComplete() {
        // One shared instance is reused for every T, because it carries no value.
        return (Notification<T>) COMPLETE;
    }
}
