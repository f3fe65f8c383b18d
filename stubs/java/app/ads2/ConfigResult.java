package app.ads2;

// Stand-in for the ad SDK's client info value: the client version and two flags, built by a ConfigBuilder.
abstract class ConfigResult {
}
