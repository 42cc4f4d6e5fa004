package unnamed;

public final class ErrorPublisher extends Completable {

	final Throwable error;
	
	public ErrorPublisher(Throwable error) {
		this.error = error;
	}
	
	@Override
	protected void subscribeActual(CompletableObserver observer) {
		EmptyDisposable.error(error, observer);
	}

}
