// Stand-in for the ad SDK's store record (not in the first commit): what a settings store's
// getStore() hands back; no caller reads a member of it.
package app.ads2;

public interface StoreInfo {
}
