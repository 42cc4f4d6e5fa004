package unnamed;

/** A handle whose resource or flow can be disposed (cancelled). */
public interface Disposable {
  boolean isDisposed();

  void dispose();
}
