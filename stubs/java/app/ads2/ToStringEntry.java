// Stand-in for an entry of the ad SDK's ToStringHelper list (not in the first commit): one value
// and the entry after it.
package app.ads2;

final class ToStringEntry {
    Object value;
    ToStringEntry next;
}
