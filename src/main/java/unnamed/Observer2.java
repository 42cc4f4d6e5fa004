package unnamed;

public interface Observer2<T> {
    void onNext(@NonNull T t);

    void onError(@NonNull Throwable th);

    void onComplete();
}
