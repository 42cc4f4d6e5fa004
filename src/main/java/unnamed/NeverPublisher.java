package unnamed;

public final class NeverPublisher extends Completable {

    public static final Completable INSTANCE = new NeverPublisher();

    private NeverPublisher() {
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        s.onSubscribe(EmptyDisposable.NEVER);
    }
}
