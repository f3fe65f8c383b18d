// Stand-in for the ad SDK's store RequestRunner is built with (not in the first commit); no member
// of it is used.
package app.ads2;

public final class AdConfigStore {
}
