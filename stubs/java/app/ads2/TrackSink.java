package app.ads2;

// Stand-in for the ad SDK's track output: what an extractor writes one
// track's samples to; ExtractorMediaPeriod hands out its sample queues as track outputs.
public interface TrackSink {
}
