package app.ads2;

// Stand-in for the ad SDK's signal formatter (not in the first commit): handed to the signal
// service.
public final class SignalFormatter {
}
