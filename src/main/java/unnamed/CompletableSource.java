/*
 * The single entry point a source exposes: it takes a non-null observer to deliver its outcome to.
 */
package unnamed;

public interface CompletableSource {
    void subscribe(@NonNull CompletableObserver emitter);
}
