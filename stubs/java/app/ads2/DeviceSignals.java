package app.ads2;

// Stand-in for the ad SDK's device signals: handed to the signal service.
public final class DeviceSignals {
}
