/*
 * Mirrors the source observable, and if it completes without emitting any item, subscribes the
 * same observer to a fallback source so the fallback's items and termination reach downstream
 * instead. One SequentialDisposable is handed to downstream up front, and each source's disposable
 * is swapped into it, so disposing downstream reaches whichever source is active.
 */
package unnamed;

public final class SwitchIfEmpty<T> extends AbstractObservable<T, T> {
    final ObservableSource<? extends T> fallback;

    public SwitchIfEmpty(ObservableSource<T> source, ObservableSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<T>(observer, this.fallback);
        // Downstream gets the arbiter before the source is subscribed, so it can dispose even
        // while the subscription is being set up.
        observer.onSubscribe(parent.arbiter);
        this.source.subscribe(parent);
    }

    static final class SwitchIfEmptySubscriber<T> implements Observer<T> {
        final Observer<? super T> downstream;
        final ObservableSource<? extends T> other;
        final SequentialDisposable arbiter;
        /**
         * True until the first item arrives or the switch to the fallback happens; clearing it on
         * the switch makes the fallback's onComplete go downstream instead of starting another
         * switch.
         */
        boolean empty;

        SwitchIfEmptySubscriber(Observer<? super T> actual, ObservableSource<? extends T> other) {
            this.downstream = actual;
            this.other = other;
            this.empty = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // update replaces the held disposable, so subscribing to the fallback moves disposal
            // over to it.
            this.arbiter.update(d);
        }

        @Override
        public void onNext(T t) {
            if (this.empty) {
                this.empty = false;
            }

            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // Errors from either source pass straight through; an error never triggers the
            // fallback.
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (this.empty) {
                this.empty = false;
                this.other.subscribe(this);
            } else {
                this.downstream.onComplete();
            }

        }
    }
}
