// Stand-in for the instance holder of the ad SDK's flag string list provider (not in the first
// commit).
package app.ads2;

final class StringListHolder {
    static final StringListProvider INSTANCE = new StringListProvider();
}
