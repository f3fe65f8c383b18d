package app.ads2;

// Stand-in for one of the ad SDK's process-wide helpers that GlobalServices holds: GlobalServices makes it and hands it out as its event logger; no caller uses its members.
public final class FlagUtils {
}
