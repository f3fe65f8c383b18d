package app.ads2;

// Stand-in for the ad SDK's hash spreader: mixes a hash code's high bits
// into its low bits before RegularImmutableSet masks it to a table slot.
final class HashUtil {

    static int smear(int hashCode) {
        return hashCode ^ (hashCode >>> 16);
    }
}
