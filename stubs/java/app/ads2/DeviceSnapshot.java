package app.ads2;

// Stand-in for the ad SDK's device state snapshot: the values DeviceInfo.snapshot() hands over, in its argument order.
public final class DeviceSnapshot {
    public final int audioMode;
    public final boolean hasGeoIntent;
    public final boolean hasWebIntent;
    public final String networkOperator;
    public final String country;
    public final boolean isLowEnd;
    public final boolean isTestDevice;
    public final boolean isEmulator;
    public final boolean musicActive;
    public final boolean speakerphoneOn;
    public final String language;
    public final String marketVersion;
    public final String vendingVersion;
    public final int musicVolume;
    public final int activeNetworkType;
    public final int networkType;
    public final int phoneType;
    public final int ringerMode;
    public final int callVolume;
    public final float density;
    public final int screenWidth;
    public final int screenHeight;
    public final double batteryLevel;
    public final boolean charging;
    public final boolean networkMetered;
    public final int detailedState;
    public final String fingerprint;
    public final boolean isSecure;
    public final String device;

    public DeviceSnapshot(int audioMode, boolean hasGeoIntent, boolean hasWebIntent, String networkOperator, String country,
            boolean isLowEnd, boolean isTestDevice, boolean isEmulator, boolean musicActive, boolean speakerphoneOn,
            String language, String marketVersion, String vendingVersion, int musicVolume, int activeNetworkType,
            int networkType, int phoneType, int ringerMode, int callVolume, float density, int screenWidth,
            int screenHeight, double batteryLevel, boolean charging, boolean networkMetered, int detailedState,
            String fingerprint, boolean isSecure, String device) {
        this.audioMode = audioMode;
        this.hasGeoIntent = hasGeoIntent;
        this.hasWebIntent = hasWebIntent;
        this.networkOperator = networkOperator;
        this.country = country;
        this.isLowEnd = isLowEnd;
        this.isTestDevice = isTestDevice;
        this.isEmulator = isEmulator;
        this.musicActive = musicActive;
        this.speakerphoneOn = speakerphoneOn;
        this.language = language;
        this.marketVersion = marketVersion;
        this.vendingVersion = vendingVersion;
        this.musicVolume = musicVolume;
        this.activeNetworkType = activeNetworkType;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.ringerMode = ringerMode;
        this.callVolume = callVolume;
        this.density = density;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.batteryLevel = batteryLevel;
        this.charging = charging;
        this.networkMetered = networkMetered;
        this.detailedState = detailedState;
        this.fingerprint = fingerprint;
        this.isSecure = isSecure;
        this.device = device;
    }
}
