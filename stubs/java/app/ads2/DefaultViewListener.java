package app.ads2;

// Stand-in for the ad SDK's absent video controller source: a view module with no video has no controller.
final class DefaultViewListener implements VideoControllerProvider {
    static final DefaultViewListener INSTANCE = new DefaultViewListener();

    @Override
    public IVideoController getVideoController() {
        return null;
    }
}
