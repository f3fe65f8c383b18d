package app.ads2;

// Stand-in for the ad SDK's current screen query: the screen name, or the screen class when no name is set, as the reflection path reads them.
final class ScreenNameGetter implements MeasurementFunction<String> {
    static final ScreenNameGetter INSTANCE = new ScreenNameGetter();

    @Override
    public final String apply(IAppMeasurementService service) {
        String name = service.getCurrentScreenName();
        return name != null ? name : service.getCurrentScreenClass();
    }
}
