/*
 * Keeps the request component built for the latest request. executeRequest builds one for the
 * request's adMarker, stores it and starts its cached fetch; getRequestComponent returns the
 * stored one, or null before any request.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestComponentHolder<RequestComponentT extends RequestComponent<AdT>, AdT> implements RequestExecutor {
    private RequestComponentT requestComponent;

    /**
     * Locks the same monitor as the synchronized executeRequest, so a reader waits while a
     * component is built and its fetch started, then sees the new one.
     */
    private RequestComponentT getRequestComponent2() {
        synchronized (this) {
            return this.requestComponent;
        }
    }

    @Override
    public final Object getRequestComponent() {
        return getRequestComponent2();
    }

    @Override
    public final synchronized ListenableFuture executeRequest(ResultHolder3 requestParams,
                                                           RequestComponentFactory componentFactory) {
        RequestComponentT component = (RequestComponentT) componentFactory.create(requestParams.adMarker).build();
        this.requestComponent = component;
        return component.getFetcher().fetchDefaultCached();
    }
}
