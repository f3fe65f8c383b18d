package app.ads2;

// Stand-in for the ad SDK's stage event triple: the events reported
// when a request stage starts, ends and fails.
public final class SignalsRequest {
    public final RequestType willEvent;
    public final RequestType didEvent;
    public final RequestType failedEvent;

    public SignalsRequest(RequestType willEvent, RequestType didEvent, RequestType failedEvent) {
        this.willEvent = willEvent;
        this.didEvent = didEvent;
        this.failedEvent = failedEvent;
    }
}
