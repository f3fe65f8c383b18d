package app.ads2;

// Stand-in for the ad SDK's signal client settings: handed to the signal
// service.
public final class ClientSettings {
}
