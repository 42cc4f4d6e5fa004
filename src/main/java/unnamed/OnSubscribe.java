package unnamed;

public interface OnSubscribe {
    void subscribe(@NonNull CompletableObserver emitter);
}
