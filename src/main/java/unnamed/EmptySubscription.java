package unnamed;

/** The subscription of a source that terminates at once. */
public enum EmptySubscription implements Subscription {
    INSTANCE;

    public static void error(Throwable e, Observer4<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(Observer4<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
    }
}
