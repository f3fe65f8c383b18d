/*
 * Gates debug output on the safeBrowsingDebug flag, which both methods read afresh on every call.
 */
package app.ads2;

public final class DebugLog {

    /**
     * Returns true if debugging is enabled.
     */
    public static boolean isEnabled() {
        return SafeBrowsingFlags.safeBrowsingDebug.get().booleanValue();
    }

    public static void log(String msg) {
        if (SafeBrowsingFlags.safeBrowsingDebug.get().booleanValue()) {
            AdLog.debug(msg);
        }
    }
}
