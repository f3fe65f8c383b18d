package app.ads2;

// Stand-in for the ad SDK's MP4 track description: the track's media format.
final class MediaTrack {
    final MediaTrackFormat mediaFormat;

    MediaTrack(MediaTrackFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }
}
