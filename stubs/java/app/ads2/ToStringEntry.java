// Stand-in for an entry of the ad SDK's ToStringHelper list: one value
// and the entry after it.
package app.ads2;

final class ToStringEntry {
    Object value;
    ToStringEntry next;
}
