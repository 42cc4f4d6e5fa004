package unnamed;

/** Receives the completion or the error of an {@link OnSubscribe} source. */
public interface CompletableObserver {
    void onSubscribe(@NonNull Disposable d);

    void onComplete();

    void onError(@NonNull Throwable e);
}
