/*
 * On each subscribe, hands the stored error to the observer through EmptyDisposable.error; every
 * subscriber gets the same Throwable.
 */
package unnamed;

public final class CompletableError extends Completable {

	final Throwable error;
	
	public CompletableError(Throwable error) {
		this.error = error;
	}
	
	@Override
	protected void subscribeActual(CompletableObserver observer) {
		EmptyDisposable.error(error, observer);
	}

}
