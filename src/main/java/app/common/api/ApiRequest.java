/*
 * Plain holder grouping a call, its request code and a listener.
 */
package app.common.api;

import app.api.ApiListener;

public final class ApiRequest {

    public ApiCallBaseImpl client;
    public int requestCode;
    public ApiListener<?> listener;
}
