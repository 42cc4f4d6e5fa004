/*
 * One shared subscription that ignores cancel and only checks request amounts. error and complete
 * call onSubscribe with it before the terminal signal, so subscribers always get a subscription
 * first.
 */
package unnamed;

/** The subscription of a source that terminates at once. */
public enum EmptySubscription implements Subscription {
    INSTANCE;

    public static void error(Throwable e, Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(Subscriber<?> s) {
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
