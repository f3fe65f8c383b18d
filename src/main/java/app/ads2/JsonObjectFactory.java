/*
 * Provider that, on every get, returns the JSON held by the AdResponseData it was built with,
 * passed through Preconditions2.checkNotNullWithMessage.
 */
package app.ads2;


public final class JsonObjectFactory implements Provider3 {
	private final AdResponseData source;

	public JsonObjectFactory(AdResponseData data) {
		this.source = data;
	}

	@Override
	public final Object get() {
		return Preconditions2.checkNotNullWithMessage(this.source.getJson(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
