/*
 * Wraps a RequestExecutor and remembers the component used for the last request. If a request
 * already carries an ad response, it builds a new component from the factory using the ad marker
 * and serves that response through the component's cached fetch. Otherwise it delegates the
 * request and copies the delegate's component. getRequestComponent returns the stored component
 * under the same lock.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public final class CachedRequestProvider<RequestComponentT extends RequestComponent<AdT>, AdT> implements RequestExecutor {
  private final RequestExecutor<RequestComponentT, AdT> delegate;
  private RequestComponentT requestComponent;

  public CachedRequestProvider(RequestExecutor<RequestComponentT, AdT> requestManager) {
    this.delegate = requestManager;
  }

  @Override
  public final Object getRequestComponent() {
    return getCachedComponent();
  }

  private final synchronized RequestComponentT getCachedComponent() {
    return this.requestComponent;
  }

  @Override
  public final synchronized ListenableFuture<AdT> executeRequest(ResultHolder3 request, RequestComponentFactory componentFactory) {
    ListenableFuture<AdT> future;
    if (request.adResponse != null) {
      // The component is rebuilt for every request that carries a response, which replaces the one
      // from any earlier request.
      this.requestComponent = (RequestComponentT) componentFactory.create(request.adMarker).build();
      return this.requestComponent.getFetcher().fetchCached(request.adResponse);
    }
    future = this.delegate.executeRequest(request, componentFactory);
    this.requestComponent = this.delegate.getRequestComponent();
    return future;
  }
}
