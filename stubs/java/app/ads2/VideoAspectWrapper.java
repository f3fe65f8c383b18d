// Stand-in for the ad SDK's holder of a native ad's media content: what
// WrapperProviderFactory makes around the VideoAspectProvider it is given.
package app.ads2;

public final class VideoAspectWrapper {
    private final VideoAspectProvider mediaContent;

    public VideoAspectWrapper(VideoAspectProvider mediaContent) {
        this.mediaContent = mediaContent;
    }

    public final VideoAspectProvider getMediaContent() {
        return this.mediaContent;
    }
}
