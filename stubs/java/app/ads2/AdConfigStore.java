// Stand-in for the ad SDK's store RequestRunner is built with; no member
// of it is used.
package app.ads2;

public final class AdConfigStore {
}
