// Stand-in for the ad SDK's video player settings of an underlay: what
// showUnderlay hands the underlay; the underlay stand-in reads none of it.
package app.ads2;

public final class VideoPlayerConfig {
}
