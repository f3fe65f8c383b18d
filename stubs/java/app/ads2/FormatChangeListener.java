package app.ads2;

// Stand-in for the ad SDK's sample queue format listener: told when a
// queue's upstream format changes.
interface FormatChangeListener {
    void onUpstreamFormatChanged(MediaTrackFormat format);
}
