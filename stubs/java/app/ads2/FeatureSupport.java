package app.ads2;

// Stand-in for the ad SDK's MRAID feature source: the four device features DeviceInfoCollector reports; none is offered.
public final class FeatureSupport {
    public final boolean supportsSms() {
        return false;
    }

    public final boolean supportsTel() {
        return false;
    }

    public final boolean supportsCalendar() {
        return false;
    }

    public final boolean supportsStorePicture() {
        return false;
    }
}
