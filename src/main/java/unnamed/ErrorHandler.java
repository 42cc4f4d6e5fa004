/*
 * Static error sink: onError passes an error to the current thread's uncaught-exception handler
 * and substitutes a NullPointerException for null. The onAssembly overloads return their source
 * unchanged.
 */
package unnamed;

/** Where errors that can no longer be delivered go, and the hook every assembled source passes. */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /** Hands an undeliverable error to the current thread's uncaught-exception handler. */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        Thread t = Thread.currentThread();
        // getUncaughtExceptionHandler falls back to the thread's group when no handler is set on
        // the thread.
        t.getUncaughtExceptionHandler().uncaughtException(t, error);
    }

    public static <T> Flowable<T> onAssembly(Flowable<T> source) {
        return source;
    }

    public static <T> Observable<T> onAssembly(Observable<T> source) {
        return source;
    }
}
