package app.ads2;

// Stand-in for the ad SDK's HTTP request base of its Volley copy: method, URL and error listener; the subclass parses the answer and delivers it.
public abstract class CollectionUtils<T> {
    private final int method;
    private final String url;
    private final FailureCallback errorListener;
    private boolean delivered;
    final RequestMarkerLog store = new RequestMarkerLog();

    public CollectionUtils(int method, String url, FailureCallback errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return this.method;
    }

    public String getUrl() {
        return this.url;
    }

    public void addMarker(String tag) {
    }

    void finish(String tag) {
    }

    public void markDelivered() {
        this.delivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return this.delivered;
    }

    protected abstract Result<T> parseNetworkResponse(HttpAssetsResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(AdException3 error) {
        if (this.errorListener != null) {
            this.errorListener.onFailure(error);
        }
    }
}
