package unnamed;

/** A handle whose resource or flow can be disposed (cancelled). */
public interface Disposable2 extends Disposable {
    void dispose();
}
