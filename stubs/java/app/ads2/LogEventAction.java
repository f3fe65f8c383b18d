package app.ads2;

import android.os.Bundle;

// Stand-in for the ad SDK's measurement event call: logs the ad event with origin "am", as the reflection path does.
final class LogEventAction implements MeasurementAction {
    private final String name;
    private final Bundle params;

    LogEventAction(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public final void apply(IAppMeasurementService service) {
        service.logEvent("am", this.name, this.params);
    }
}
