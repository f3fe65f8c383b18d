package app.ads2;

// Stand-in for the ad SDK's signal formatter: handed to the signal
// service.
public final class SignalFormatter {
}
