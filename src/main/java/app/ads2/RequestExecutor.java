/*
 * Exposes a request component and runs a request from load info and a component factory, returning
 * a future response.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestExecutor<RequestComponentT, ResponseT> {
  RequestComponentT getRequestComponent();

  ListenableFuture<ResponseT> executeRequest(ResultHolder3 adLoadInfo, RequestComponentFactory<RequestComponentT> requestComponentFactory);
}
