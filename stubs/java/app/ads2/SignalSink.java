package app.ads2;

// Stand-in for the ad SDK's ad load outcome recorder: what SignalLog hands each finished request to (RequestCallback tells it the response config, the ad response, the failure reason or 0, the coded failure and the time taken).
public interface SignalSink {
    void record(AdResponseConfig config, AdResponse2 response, int reason, CodedException error, long durationMs);
}
