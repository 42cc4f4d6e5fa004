package unnamed;

public interface Disposable {
  boolean isDisposed();
}
