/*
 * GET request that hands the raw HttpAssetsResponse to a RequestHandle. The constructor logs the
 * request. parseNetworkResponse keeps the response as it is and attaches cache data from its
 * headers. deliverResponse logs the response and then completes the handle.
 */
package app.ads2;

import java.util.Map;

public final class HttpGetRequest extends CollectionUtils {
	private final RequestHandle<HttpAssetsResponse> responseCallback;
	private final NetworkLogger requestLogger;
	private final Map<String, String> headers;

	private HttpGetRequest(final String httpUrl, final Map<String, String> headersIn, final RequestHandle<HttpAssetsResponse> callbackIn) {
		// The same callback is also wrapped in an EventForwarder2 for the base class, so both it
		// and responseCallback refer to it.
		super(0, httpUrl, new EventForwarder2(callbackIn));
		this.headers = null;
		this.responseCallback = callbackIn;
		this.requestLogger = new NetworkLogger();
        this.requestLogger.logRequestDetails(httpUrl, "GET", null, null);
	}

	public HttpGetRequest(final String httpUrl, final RequestHandle<HttpAssetsResponse> callbackIn) {
		this(httpUrl, null, callbackIn);
	}

	@Override
	protected final Result<HttpAssetsResponse> parseNetworkResponse(final HttpAssetsResponse networkResponse) {
		// The response object is passed through unchanged; only the cache entry is derived, from
		// its headers.
		return Result.success(networkResponse, HeaderParser.parseCacheHeaders(networkResponse));
	}

	@Override
	protected final void deliverResponse(final Object objectIn) {
		// The cast assumes the object delivered here is the HttpAssetsResponse that parseNetworkResponse
		// produced.
		final HttpAssetsResponse networkResponse = (HttpAssetsResponse)objectIn;
        this.requestLogger.logResponseDetails(networkResponse.headers, networkResponse.statusCode);
        final NetworkLogger logger = this.requestLogger;
        final byte[] bytes = networkResponse.data;
        // The body is logged only when logging is enabled and data is not null; the handle is set
        // only after all logging is done.
        if (NetworkLogger.isEnabled() && bytes != null) {
            logger.logResponseBodyBytes(bytes);
        }
        this.responseCallback.set(networkResponse);
	}
}
