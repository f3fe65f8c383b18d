package app.ads2;

/**
 * A {@link ResultCallback4} that reports load results to a {@link RequestHandle}.
 */
final class ErrorCallback implements ResultCallback4 {

	private final RequestHandle callback;
	/**
	 * Set by onFailure. After that, onStatus reports nothing.
	 */
	private boolean completed;

	ErrorCallback(RequestBuilder4 requestBuilder, RequestHandle handle) {
		this.callback = handle;
		this.completed = false;
	}

	private final void notifyCallback(int subcode, String message) {
		// The error code is FIVE (the subcode error) when the subcode flag is on, else ONE. subcode is
		// passed on as the subcode.
		int errorCode = IntConstantsFive.ONE;
		if (GlobalServices.getStorage().get(AdFlags.subcodeFlag).booleanValue()) {
			errorCode = IntConstantsFive.FIVE;
		}
		this.callback.setException(new CodedException(errorCode, subcode, message));
	}

	@Override
	public synchronized void onFailure(int code, String message) {
		completed = true;
		notifyCallback(code, message);
	}

	@Override
	public synchronized void onStatus(int code) {
		// Once a failure has been reported, status calls are ignored.
		if (completed) {
			return;
		}
		notifyCallback(code, null);
	}

	@Override
	public synchronized void onComplete() {
		callback.set(null);
	}
}
