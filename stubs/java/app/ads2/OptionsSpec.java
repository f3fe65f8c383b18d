package app.ads2;

// Stand-in for the ad SDK's custom render module: holds the publisher's custom rendered ad listener.
public final class OptionsSpec {
    private final CustomRenderedAdListener listener;

    public OptionsSpec(CustomRenderedAdListener listener) {
        this.listener = listener;
    }
}
