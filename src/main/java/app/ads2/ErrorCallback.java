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

	private final void notifyCallback(int i, String str) {
		// The error code is FIVE (the subcode error) when the subcode flag is on, else ONE. i is
		// passed on as the subcode.
		int i2 = IntConstantsFive.ONE;
		FlagDefinition<Boolean> subcodeFlag = AdFlags.subcodeFlag;
		if (GlobalServices.getStorage().get(subcodeFlag).booleanValue()) {
			i2 = IntConstantsFive.FIVE;
		}
		this.callback.setException(new CodedException(i2, i, str));
	}

	@Override
	public synchronized void onFailure(int i, String str) {
		completed = true;
		notifyCallback(i, str);
	}

	@Override
	public synchronized void onStatus(int i) {
		// Once a failure has been reported, status calls are ignored.
		if (completed) {
			return;
		}
		notifyCallback(i, null);
	}

	@Override
	public synchronized void onComplete() {
		callback.set(null);
	}
}
